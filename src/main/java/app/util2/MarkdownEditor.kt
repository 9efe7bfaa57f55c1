package app.util2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import blockeditor.BlockType
import blockeditor.EditorBlock
import blockeditor.MarkdownParser

/** The block editor's edits: a changed block list is written back to markdown and reported. */
object MarkdownEditor {
    /** Stores [updated] as the blocks, renders them to markdown, stores and reports that text. */
    @JvmStatic
    fun applyBlocks(onChange: (Any?) -> Unit, blocks: MutableState<List<EditorBlock>>, markdown: MutableState<String>, updated: List<EditorBlock>) {
        blocks.value = updated
        val text = MarkdownParser.render(updated).text
        markdown.value = text
        onChange(text)
    }

    /** An empty paragraph with an id from [counter] ("n0", "n1", ...), apart from the parser's "b" ids. */
    @JvmStatic
    fun newParagraphBlock(counter: MutableIntState): EditorBlock {
        val id = counter.intValue
        counter.intValue = id + 1
        return EditorBlock(id = "n$id", type = BlockType.Paragraph)
    }
}

/** Edits of a block list by block id. */
object BlockListEdits {
    /** Moves the block [delta] places (-1 up, 1 down); at either end, or for an unknown id, the list stays. */
    @JvmStatic
    fun moveBlock(delta: Int, id: String, blocks: List<EditorBlock>): List<EditorBlock> {
        val from = blocks.indexOfFirst { it.id == id }
        val to = from + delta
        if (from < 0 || to < 0 || to >= blocks.size) return blocks
        return blocks.toMutableList().apply { add(to, removeAt(from)) }
    }

    /** Inserts [block] right after the block with [id]; an unknown id appends it. */
    @JvmStatic
    fun insertBlockAfter(blocks: List<EditorBlock>, id: String, block: EditorBlock): List<EditorBlock> {
        val index = blocks.indexOfFirst { it.id == id }
        return blocks.toMutableList().apply { add(if (index < 0) size else index + 1, block) }
    }
}
