/*
 * Renders one of two composable bodies, chosen by kind: a label for a scanned page, or a topic row
 * with a title, a notes count and two icon buttons. The two public constructors pack different
 * data into the same generic fields, so first, second, item and pageNumber only have meaning
 * together with kind. invoke casts these fields back to the types that the matching constructor
 * stored. The primary constructor is private, so every instance comes from one of the two typed
 * constructors and the casts line up with kind.
 */
package app.ocr

import Y.q0_2
import Z6.ComposeComponents
import android.content.Context
import com.altalio.app.data.model.TopicDto
import o0.H0_2
import o0.q3_2
import o0.v3_2
import o0.w3_2
import app.topic.TopicRowIcons
import s0.W_2
import s0.q_2
import app.storage.Localization

class PageListItem private constructor(
    @JvmField val kind: Int,
    @JvmField val pageNumber: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val item: Any?
) : (q_2, Int) -> Unit {

    /**
     * In the page-label form, pageNumber is the zero-based position, first is the page, second is
     * the Context used for localization and item holds the selected pageId.
     */
    constructor(page: DocumentScanPage, context: Context, pageNumber: Int, selectedPageId: W_2) : this(
        kind = 0,
        pageNumber = pageNumber,
        first = page,
        second = context,
        item = selectedPageId
    )

    /**
     * In the topic-row form, the notes count is stored in pageNumber, onDismiss in first,
     * onConfirm in second and the topic in item.
     */
    constructor(onDismiss: () -> Unit, onConfirm: () -> Unit, topic: TopicDto, notes: Int) : this(
        kind = 1,
        pageNumber = notes,
        first = onDismiss,
        second = onConfirm,
        item = topic
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: q_2, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val pageId = (first as DocumentScanPage).pageId
                    // A null value means no page is selected, so every page gets the bare-number
                    // label.
                    val selected = (item as W_2).value as Int?
                    var number = pageNumber
                    val label: String
                    // Example: pageNumber 2 gives number 3. An unselected page shows just "3". The
                    // selected page, whose pageId equals the selected id, shows the result of
                    // localize, which gets "Page 3" as the English variant alongside the other
                    // variant.
                    if (selected == null || pageId != selected) {
                        number++
                        label = number.toString()
                    } else {
                        number++
                        val zh = "\u7b2c $number \u9875"
                        val en = "Page $number"
                        label = Localization.localize(second as Context, zh, en)
                    }
                    q3_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // The row and the nested column below are set up with the same sequence of
                    // calls: measure policy, locals, key hash, then the materialized modifier, in
                    // that order.
                    val modifier = E0.n_2.b
                    val rowModifier = androidx.compose.foundation.layout.a.j(
                        androidx.compose.foundation.layout.d_2.f(modifier, 1.0f), 12f
                    )
                    val rowPolicy = Y.o0_2.b(Y.m_2.g(8f), E0.b_2.C, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val factory = c1.j_2.b
                    val validApplier = composer.a is s0.f_2
                    if (!validApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, rowPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setKeyHash = c1.j_2.g
                    // The key-hash setter runs only when composer.O is set or the stored value
                    // differs from rowKeyHash, so an unchanged hash is not written again.
                    if (composer.O || composer.P() != rowKeyHash) {
                        A.e_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, rowMaterialized, composer)
                    val columnModifier = q0_2.a(modifier, 1.0f)
                    val columnPolicy = Y.x_2.a(Y.m_2.c, E0.b_2.L, composer, 0)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = E0.a.d(columnModifier, composer)
                    if (!validApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, columnPolicy, composer)
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    if (composer.O || composer.P() != columnKeyHash) {
                        A.e_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, columnMaterialized, composer)
                    val title = (item as TopicDto).title
                    val typography = w3_2.a
                    val titleStyle = (composer.l(typography) as v3_2).h
                    q3_2.b(
                        title, null, ComposeComponents.primaryTextColor(composer), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530
                    )
                    val notes = pageNumber
                    // Both variants go to localizedString. With 5 notes the English variant reads
                    // "5 notes".
                    val notesText = Localization.localizedString(
                        "$notes \u6761\u7b14\u8bb0", "$notes notes", composer, 0
                    )
                    val notesStyle = (composer.l(typography) as v3_2).l
                    q3_2.b(
                        notesText, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, notesStyle, composer, 0, 0, 65530
                    )
                    // This r(true) follows the column's two texts and comes before the icon
                    // buttons, so the buttons are emitted after the column rather than inside it.
                    // The final r(true) then ends the row.
                    composer.r(true)
                    // The dismiss button invokes the lambda stored in first, and the button below
                    // invokes the one in second, matching the topic-row constructor.
                    H0_2.j(
                        first as () -> Unit, null, false, null, null, null, null, null, null,
                        TopicRowIcons.DISMISS, composer, 805306368, 510
                    )
                    H0_2.j(
                        second as () -> Unit, null, false, null, null, null, null, null, null,
                        TopicRowIcons.CONFIRM, composer, 805306368, 510
                    )
                    composer.r(true)
                }
            }
        }
    }
}
