/*
 * Reconciles queryState with the current notes through FilterUtils.resolveSelection, and writes
 * back only a changed selection.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.util.FilterUtils
import app.storage.AppSettings

internal suspend fun applyFilterCoroutine(
    context: Context,
    notesState: MutableState<List<Any?>>,
    queryState: MutableState<Any?>
) {
    val value = notesState.value
    val resolved = FilterUtils.resolveSelection(queryState.value as String, value)
    // An unchanged selection writes nothing. A change also stores an empty home topic filter.
    if (resolved != queryState.value as String) {
        queryState.value = resolved
        AppSettings.setHomeTopicFilter(context, "")
    }
}
