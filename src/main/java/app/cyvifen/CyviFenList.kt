/*
 * Fills the item scope i for the smart-folder screen: a header backed by a kind-0
 * CyviFenScreenContent, then the folder rows or one shared empty item. The key, content-type and
 * row-content lambdas are all built over the same folders list, whose size sets the row count.
 */
package app.cyvifen

import A0.d_2
import B1.ContentTypeLambda
import F3.ItemContentLambda
import J4.KeyLambda
import K4.IndexedKeyLambda
import Z.i
import s0.W_2

class CyviFenList(
    val folders: List<*>,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val rule: CyviFenRule,
    val subtitleState: W_2<*>,
    val selectedOption: CyviFenOption,
    val selectionState: W_2<*>,
    val labelState: W_2<*>,
    val onItemAction: (Any?) -> Unit
) : (i) -> Unit {

    // Header item first, then either a placeholder item or one item per folder.
    override fun invoke(scope: i) {
        val header = CyviFenScreenContent(
            firstAction, secondAction, thirdAction, fourthAction, rule, subtitleState, selectedOption,
            selectionState, labelState
        )
        i.e(scope, null, d_2(header, true, -317299407), 3)
        val list = folders
        // An empty list yields exactly two items, the header and emptyItemContent; three folders
        // yield four.
        if (list.isEmpty()) {
            i.e(scope, null, CyviFenSingletons.emptyItemContent, 3)
        } else {
            val key = KeyLambda(21)
            val size = list.size
            val indexedKey = IndexedKeyLambda(11, key, list)
            val contentType = ContentTypeLambda(list, 22)
            val itemContent = ItemContentLambda(list, selectedOption, onItemAction, 4)
            scope.f(size, indexedKey, contentType, d_2(itemContent, true, -632812321))
        }
    }
}
