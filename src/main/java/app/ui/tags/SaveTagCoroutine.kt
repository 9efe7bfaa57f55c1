/*
 * Writes the edit and price values of an existing tag by its id, then clears the saving flag and
 * dismisses.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState

suspend fun saveTagCoroutine(
    repository: app.data.repository.NoteRepository,
    editing: com.altalio.app.data.model.TagDto,
    onDismiss: () -> Unit,
    editValue: MutableState<String>,
    priceValue: MutableState<String>,
    saving: MutableState<Boolean>,
) {
    repository.updateTag(editing.id, editValue.value, priceValue.value)
    // If updateTag throws, neither of these steps runs, so saving stays true.
    saving.value = false
    onDismiss()
}
