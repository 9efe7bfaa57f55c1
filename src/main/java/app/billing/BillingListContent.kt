/*
 * Adds the items of a lazy list for one of two screens, picked by the mode that the chosen
 * secondary constructor sets. In mode 0, each run reads the current values of three state holders.
 * It adds a billing status item, an optional message, a header, then either the primary rows or an
 * empty-state action, a second header, the secondary rows and a footer. In mode 1 it adds a fixed
 * sequence of settings items: a selectable list, option rows and action rows. Both modes share the
 * same untyped fields, and invoke casts them back to their types.
 */
package app.billing

import android.content.Context
import app.api.service.ApiService
import app.common.IndexedContentType
import app.settings.ui.ActionRowItem
import app.settings.ui.SelectableListItem
import app.settings.ui.SelectionOptionItem
import app.settings.ui.SettingsSections
import app.ui.empty.EmptyListAction
import app.ui.lazy.IndexedItemContent
import app.ui.lazy.IndexedItemKey
import app.ui.list.ItemKeySelector
import app.ui.message.StateMessageItem

/**
 * What each field holds depends on mode. In mode 0, source is the scope, label the ApiService,
 * context the Context, and the three states hold the primary, secondary and message values. In
 * mode 1, source is the item list, label the selected string, context the onSelect callback, and
 * the states hold the three action callbacks.
 */
class BillingListContent private constructor(
    val mode: Int,
    val source: Any,
    val label: Any,
    val context: Any,
    val onAction: () -> Unit,
    val firstState: Any,
    val secondState: Any,
    val thirdState: Any,
) : Function1<Z.i, Unit> {

    /**
     * Sets mode 1, the settings layout.
     */
    constructor(
        items: List<*>,
        selected: String,
        onSelect: (String) -> Unit,
        onAction: () -> Unit,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
    ) : this(1, items, selected, onSelect, onAction, firstAction, secondAction, thirdAction)

    /**
     * Sets mode 0, the billing layout.
     */
    constructor(
        scope: v8.e_2,
        api: ApiService,
        context: Context,
        primaryItems: s0.W_2,
        secondaryItems: s0.W_2,
        message: s0.W_2,
        onAction: () -> Unit,
    ) : this(0, scope, api, context, onAction, primaryItems, secondaryItems, message)

    override fun invoke(listScope: Z.i) {
        // Any mode other than 0 takes the settings branch; the public constructors only ever set 0
        // or 1.
        when (mode) {
            0 -> {
                val primaryItems = firstState as s0.W_2
                val secondaryItems = secondState as s0.W_2
                val message = thirdState as s0.W_2
                val statusItem = BillingStatusItem(source as v8.e_2, label as ApiService, context as Context, primaryItems, secondaryItems, message, 0)
                Z.i.e(listScope, null, A0.d_2(statusItem, true, 539322655), 3)
                // The message item is added only when n8.n_2.C returns false for the message's
                // current text. The cast requires message.value to be a String.
                if (!n8.n_2.C(message.value as String)) {
                    val messageItem = StateMessageItem(message, 2)
                    Z.i.e(listScope, null, A0.d_2(messageItem, true, -47701510), 3)
                }
                Z.i.e(listScope, null, BillingSectionHeaders.primaryListHeader, 3)
                // The primary header is always added. With 0 primary items, a single
                // EmptyListAction bound to onAction replaces the rows; with 3 items, three rows
                // are added through listScope.f.
                if ((primaryItems.value as List<*>).isEmpty()) {
                    val emptyItem = EmptyListAction(onAction)
                    Z.i.e(listScope, null, A0.d_2(emptyItem, true, 763939825), 3)
                } else {
                    val primaryList = primaryItems.value as List<*>
                    val keySelector = ItemKeySelector(9)
                    // The count, keys, content types and item content all come from the same
                    // primaryList snapshot, so every index lines up across them.
                    val size = primaryList.size
                    val keys = IndexedItemKey(7, keySelector, primaryList)
                    val contentTypes = IndexedContentType(primaryList, 13)
                    val itemContent = IndexedItemContent(primaryList, 3)
                    listScope.f(size, keys, contentTypes, A0.d_2(itemContent, true, -632812321))
                }
                Z.i.e(listScope, null, BillingSectionHeaders.secondaryListHeader, 3)
                // The secondary list has no empty branch. When it is empty, size is 0, so no rows
                // are added, and only its header and the footer appear.
                val secondaryList = secondaryItems.value as List<*>
                val keySelector = ItemKeySelector(10)
                val size = secondaryList.size
                val keys = IndexedItemKey(8, keySelector, secondaryList)
                val contentTypes = IndexedContentType(secondaryList, 14)
                val itemContent = IndexedItemContent(secondaryList, 4)
                listScope.f(size, keys, contentTypes, A0.d_2(itemContent, true, -632812321))
                // The footer is added after both lists, so it stays at the end of the list.
                val footer = BillingFooterItem(onAction, 0)
                Z.i.e(listScope, null, A0.d_2(footer, true, -1514126632), 3)
            }
            else -> {
                // Items appear in the order they are added here.
                Z.i.e(listScope, null, SettingsSections.leadingItem, 3)
                val selected = label as String
                val onSelect = context as (String) -> Unit
                val listItem = SelectableListItem(source as List<*>, selected, onSelect, onAction, 0)
                Z.i.e(listScope, null, A0.d_2(listItem, true, -42031752), 3)
                val firstAction = firstState as () -> Unit
                // firstAction backs the first, second and fourth action rows; secondState backs
                // the third row and thirdState the fifth. Each row gets its own trailing index
                // from 0 to 4.
                val firstRow = ActionRowItem(onAction, firstAction, 0)
                Z.i.e(listScope, null, A0.d_2(firstRow, true, 108109591), 3)
                // The two options share the same selected value and onSelect callback and differ
                // only by their trailing index, 0 or 1.
                val firstOption = SelectionOptionItem(selected, onSelect, onAction, 0)
                Z.i.e(listScope, null, A0.d_2(firstOption, true, 258250934), 3)
                val secondOption = SelectionOptionItem(selected, onSelect, onAction, 1)
                Z.i.e(listScope, null, A0.d_2(secondOption, true, 408392277), 3)
                Z.i.e(listScope, null, SettingsSections.separatorItem, 3)
                Z.i.e(listScope, null, SettingsSections.secondSectionTitle, 3)
                val secondRow = ActionRowItem(onAction, firstAction, 1)
                Z.i.e(listScope, null, A0.d_2(secondRow, true, 858816306), 3)
                val thirdRow = ActionRowItem(onAction, secondState as () -> Unit, 2)
                Z.i.e(listScope, null, A0.d_2(thirdRow, true, 1008957649), 3)
                val fourthRow = ActionRowItem(onAction, firstAction, 3)
                Z.i.e(listScope, null, A0.d_2(fourthRow, true, 1159098992), 3)
                val fifthRow = ActionRowItem(onAction, thirdState as () -> Unit, 4)
                Z.i.e(listScope, null, A0.d_2(fifthRow, true, 1048177526), 3)
            }
        }
    }
}
