/*
 * Implements a no-argument action that, for one block, either removes it from the list held in a
 * Compose state or moves it one step, and passes the new list with the callback and string state
 * to MarkdownEditor.applyBlocks.
 */
package blockeditor

import androidx.compose.runtime.MutableState
import app.util2.BlockListEdits
import app.util2.MarkdownEditor

// kind 0 removes the block, 1 moves it up, anything else moves it down.
internal class BlockReorder(
    val block: EditorBlock,
    val blocks: MutableState<List<EditorBlock>>,
    val callback: (Any?) -> Unit,
    val state: MutableState<String>,
    val kind: Int,
) : () -> Unit {

    /**
     * Only block.id is read here; the list comes from blocks.value at call time, so the action
     * acts on the latest list even if the captured block is outdated.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Filtering by id drops every entry with that id; if none matches, the list goes
                // on unchanged.
                val updated = blocks.value.filter { it.id != block.id }
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }

            1 -> {
                val updated = BlockListEdits.moveBlock(-1, block.id, blocks.value)
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }

            else -> {
                val updated = BlockListEdits.moveBlock(1, block.id, blocks.value)
                MarkdownEditor.applyBlocks(callback, blocks, state, updated)
            }
        }
    }
}
