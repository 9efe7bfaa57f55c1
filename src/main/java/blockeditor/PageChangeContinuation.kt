/*
 * Reparses the page into blocks, stores it and calls onChange only when the page text differs from
 * the stored one.
 */
package blockeditor

import androidx.compose.runtime.MutableState

internal fun updatePage(
    page: String,
    onChange: (String?) -> Unit,
    pageState: MutableState<String>,
    blocksState: MutableState<List<EditorBlock>>
) {
    if (page != pageState.value) {
        blocksState.value = MarkdownParser.parse(page)
        pageState.value = page
        onChange(null)
    }
}
