package blockeditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.util2.BlockListEdits
import app.util2.MarkdownEditor

/**
 * The block editor: [markdown] as a column of block rows (EditorBlockRow). Each edit of a block
 * (text, tick, type, insert, delete, move) renders the blocks back to markdown and hands it to
 * [onChange]; a markdown changed from outside is parsed again (updatePage).
 */
@Composable
fun BlockEditor(markdown: String, onChange: (String) -> Unit, modifier: Modifier = Modifier) {
    val page = remember { mutableStateOf(markdown) }
    val blocks = remember { mutableStateOf(MarkdownParser.parse(markdown)) }
    val counter = remember { mutableIntStateOf(0) }
    val callback: (Any?) -> Unit = { onChange(it as String) }
    LaunchedEffect(markdown) { updatePage(markdown, {}, page, blocks) }

    Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.blockSpacing)) {
        var number = 0
        blocks.value.forEach { block ->
            // Ordered items are numbered from 1 in each run, as MarkdownParser.render writes them.
            number = if (block.type == BlockType.OrderedItem) number + 1 else 0
            EditorBlockRow(
                block = block,
                index = number,
                onTextChange = BlockUpdateFunction(block, blocks, callback, page, 0),
                onCheckedChange = BlockUpdateFunction(block, blocks, callback, page, 1),
                onSelectionChange = {},
                onTypeChange = BlockUpdateFunction(block, blocks, callback, page, 2),
                onInsertAfter = {
                    val added = MarkdownEditor.newParagraphBlock(counter)
                    MarkdownEditor.applyBlocks(callback, blocks, page, BlockListEdits.insertBlockAfter(blocks.value, block.id, added))
                },
                onDelete = BlockReorder(block, blocks, callback, page, 0),
                onMoveUp = BlockReorder(block, blocks, callback, page, 1),
                onMoveDown = BlockReorder(block, blocks, callback, page, 2),
            )
        }
        TextButton(onClick = {
            val added = MarkdownEditor.newParagraphBlock(counter)
            MarkdownEditor.applyBlocks(callback, blocks, page, blocks.value + added)
        }, content = BlockSlotContent.addBlockButton)
    }
}
