/*
 * Implements a one-argument callback that rewrites the block with a given id in the list held in a
 * Compose state, then passes the new list with the callback and string state to
 * MarkdownEditor.applyBlocks; what p1 must hold depends on kind.
 */
package blockeditor

import androidx.compose.runtime.MutableState
import app.util2.MarkdownEditor

// kind 0 edits the block's text, 1 sets its checked flag, anything else changes its type.
internal class BlockUpdateFunction(
    val block: EditorBlock,
    val blocks: MutableState<List<EditorBlock>>,
    val callback: (Any?) -> Unit,
    val state: MutableState<String>,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Each branch casts p1 to the type its kind expects, so a value of another type, or null,
     * makes the cast throw before any state changes.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val text = p1 as String
                // Only the id is taken from the captured block; the other fields come from the
                // current list entry, so earlier edits to that block are kept.
                val updated = blocks.value.map { if (it.id == block.id) it.copy(text = text) else it }
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }

            1 -> {
                val checked = p1 as Boolean
                val updated = blocks.value.map { if (it.id == block.id) it.copy(checked = checked) else it }
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }

            else -> {
                val newType = p1 as BlockType
                val updated = blocks.value.map {
                    if (it.id == block.id) it.copy(type = newType, checked = if (newType == BlockType.Todo) it.checked else false)
                    else it
                }
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }
        }
    }
}
