package app.notes.ui

import Y.o0_2
import Y.p0_2
import Z6.K2_2
import app.util2.T4_2
import app.util2.f7_2
import app.storage.localizedString
import app.legal.AssistantIcon
import app.theme.ColorResources
import app.theme.Radii as CornerDefaults
import app.theme.SpacingDefaults
import app.util.ComposeComponents
import app.util2.NoteAttachmentPreview
import app.util2.NoteFooter
import app.util2.displayTitle
import app.util2.isLocalPending
import com.altalio.app.data.model.NoteDto
import com.google.android.gms.internal.play_billing.y1_2
import o0.q3_2
import o0.v3_2
import o0.w3_2
import s0.Q0_2

/**
 * Composable content of a note card; [variant] picks the layout
 * (0: list row with tag strip, 1: template card, otherwise: compact card).
 */
class NoteItemContent(@JvmField val note: NoteDto, @JvmField val variant: Int) : f8.e_2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as s0.q_2
                // Only the low two bits of changed are tested. Any other combination runs the full
                // body below.
                if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val companion: E0.n_2 = E0.n_2.b
                    val outerModifier: E0.q_2 = androidx.compose.foundation.layout.a.g(companion)
                    val start: Y.d_2 = Y.m_2.a
                    val rowAlignment: E0.h_2 = E0.b_2.B
                    val outerPolicy: p0_2 = o0_2.b(start, rowAlignment, composer, 0)
                    val outerKey: Int = composer.P_3
                    val outerLocals: s0.h0_2 = composer.n()
                    val outerMaterialized: E0.q_2 = E0.a.d(outerModifier, composer)
                    val constructor: c1.i = c1.j_2.b
                    val hasApplier: Boolean = composer.a is s0.f_2
                    // hasApplier is read once and reused for every nested layout node below, so
                    // each of them makes the same check against the same applier.
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy: c1.h_2 = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, outerPolicy, composer)
                    val setLocals: c1.h_2 = c1.j_2.e
                    s0.e_2.d0(setLocals, outerLocals, composer)
                    val setKeyHash: c1.h_2 = c1.j_2.g
                    if (composer.O || composer.P() != outerKey) {
                        A.e_2.v(outerKey, composer, outerKey, setKeyHash)
                    }
                    val setModifier: c1.h_2 = c1.j_2.d
                    s0.e_2.d0(setModifier, outerMaterialized, composer)
                    val stripModifier: E0.q_2 = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.d_2.r(companion, 4f), 1.0f
                    )
                    val firstTag: String? = T7.m_2.B(note.tags)
                    // Only the first tag is considered. When n8.n_2.C rejects it, the strip uses
                    // tagColorDefault instead of trying later tags.
                    val tag: String? = if (firstTag != null && n8.n_2.C(firstTag)) null else firstTag
                    // The strip color is picked from the palette by the hash of the first non-blank tag.
                    val stripColor: Long = if (tag != null) {
                        // tagColorDefault is also slot 0 of the palette, so a tag whose hash is a
                        // multiple of 5 gets the same color as a card with no tag.
                        val palette = T7.n_2.h(
                            L0.s_2(ColorResources.tagColorDefault),
                            L0.s_2(ColorResources.tagColorSecond),
                            L0.s_2(ColorResources.tagColorThird),
                            L0.s_2(ColorResources.tagColorFourth),
                            L0.s_2(ColorResources.tagColorFifth)
                        )
                        // Math.abs of the hash, modulo the palette size of 5, picks a slot. For
                        // example, a hash of 7 gives 7 % 5 = 2, which is tagColorThird.
                        // String.hashCode depends only on the characters, so the same tag always
                        // gets the same strip color.
                        palette[Math.abs(tag.hashCode()) % palette.size].a
                    } else {
                        ColorResources.tagColorDefault
                    }
                    Y.r_2.a(androidx.compose.foundation.a.b(stripModifier, stripColor, L0.J_2.a_3), composer, 0)
                    val contentModifier: E0.q_2 = androidx.compose.foundation.layout.a.j(companion, 16f)
                    // gap is used twice: as the spacing between the preview and the text column,
                    // and as the size of the pin icon. Changing it resizes the icon too.
                    val gap = 14f
                    val contentPolicy: p0_2 = o0_2.b(Y.m_2.g(gap), rowAlignment, composer, 54)
                    val contentKey: Int = composer.P_3
                    val contentLocals: s0.h0_2 = composer.n()
                    val contentMaterialized: E0.q_2 = E0.a.d(contentModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, contentPolicy, composer)
                    s0.e_2.d0(setLocals, contentLocals, composer)
                    if (composer.O || composer.P() != contentKey) {
                        A.e_2.v(contentKey, composer, contentKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, contentMaterialized, composer)
                    NoteAttachmentPreview(note, 0.0f, composer, 0)
                    val textColumnModifier: E0.q_2 = Y.q0_2.a(companion, 1.0f)
                    val textColumnPolicy: Y.z_2 = Y.x_2.a(Y.m_2.g(7f), E0.b_2.L, composer, 6)
                    val textColumnKey: Int = composer.P_3
                    val textColumnLocals: s0.h0_2 = composer.n()
                    val textColumnMaterialized: E0.q_2 = E0.a.d(textColumnModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, textColumnPolicy, composer)
                    s0.e_2.d0(setLocals, textColumnLocals, composer)
                    if (composer.O || composer.P() != textColumnKey) {
                        A.e_2.v(textColumnKey, composer, textColumnKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, textColumnMaterialized, composer)
                    val titleRowPolicy: p0_2 = o0_2.b(Y.m_2.g(8f), rowAlignment, composer, 54)
                    val titleRowKey: Int = composer.P_3
                    val titleRowLocals: s0.h0_2 = composer.n()
                    val titleRowMaterialized: E0.q_2 = E0.a.d(companion, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, titleRowPolicy, composer)
                    s0.e_2.d0(setLocals, titleRowLocals, composer)
                    if (composer.O || composer.P() != titleRowKey) {
                        A.e_2.v(titleRowKey, composer, titleRowKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, titleRowMaterialized, composer)
                    // The fallback resource here is the same one the compact card uses, and it
                    // differs from the one in the template card.
                    val fallback: String = f7_2.a(2131558901, composer)
                    composer.a0(-55096248)
                    var displayTitle: String = displayTitle(note, fallback, composer)
                    // A title that only equals the fallback string counts as missing, so the card
                    // shows a line of the note's own text rather than the placeholder.
                    if (n8.n_2.C(displayTitle) || displayTitle == fallback) {
                        // The title preview reads cleanText before rawText before summary. The
                        // summary line below uses the opposite preference, summary first, so keep
                        // the two orders apart when editing either one.
                        val previewSource: String? = note.cleanText ?: note.rawText ?: note.summary
                        val preview: String?
                        if (previewSource != null) {
                            // First non-blank line of the text, cut to 24 characters.
                            val lines = n8.n_2.G(previewSource)
                            val iterator = lines.b.iterator()
                            // If every line is rejected, firstLine stays null, preview becomes
                            // null, and the localized "No text content" title is used.
                            var firstLine: String? = null
                            while (iterator.hasNext()) {
                                val line = lines.c.invoke(iterator.next()) as String
                                if (!n8.n_2.C(line)) {
                                    firstLine = line
                                    break
                                }
                            }
                            preview = if (firstLine != null) n8.n_2.b0(24, firstLine) else null
                        } else {
                            preview = null
                        }
                        // This also covers a note where cleanText, rawText and summary are all
                        // null.
                        displayTitle = preview ?: localizedString("无文本内容", "No text content", composer, 54)
                    }
                    composer.r(false)
                    val titleColor: Long = ComposeComponents.primaryTextColor(composer)
                    val titleFontSize: Long = SpacingDefaults.titleFontSize
                    val titleLineHeight: Long = SpacingDefaults.titleLineHeight
                    val titleWeight: q1.k_2 = q1.k_2.f
                    q3_2.b(displayTitle, Y.q0_2.a(companion, 1.0f), titleColor, titleFontSize, null, titleWeight, null, 0L, null, null, titleLineHeight, 2, false, 1, 0, null, null, composer, 199680, 3126, 119760)
                    composer.a0(-566451156)
                    // The pin icon is added to the title row only for pinned notes. The title has
                    // weight 1.0f, so it takes the remaining width in either case.
                    if (note.isPinned) {
                        ComposeComponents.AppIcon(AssistantIcon.Pin, androidx.compose.foundation.layout.d_2.n(companion, gap), ComposeComponents.iconTint(composer), null, composer, 54, 8)
                    }
                    composer.r(false)
                    composer.r(true)
                    composer.a0(-972711976)
                    composer.a0(-604468199)
                    // A locally pending note always shows the fixed upload notice, even when it
                    // already has summary or text. Only other notes fall through summary,
                    // cleanText and rawText to an empty string.
                    val summaryText: String = if (isLocalPending(note)) localizedString("已安全保存在本机，恢复网络或登录后自动上传生成笔记。", "Safely stored on this device. It will upload and generate a note automatically after network or login is restored.", composer, 54) else note.summary ?: note.cleanText ?: note.rawText ?: ""
                    composer.r(false)
                    // An empty or rejected summary becomes the localized "No summary yet", so the
                    // second line of the row is never left empty.
                    val DefaultText: String = if (n8.n_2.C(summaryText)) localizedString("暂无摘要", "No summary yet", composer, 54) else summaryText
                    composer.r(false)
                    val summaryColor: Long = ComposeComponents.secondaryTextColor(composer)
                    val bodyFontSize: Long = SpacingDefaults.bodyFontSize
                    val bodyLineHeight: Long = SpacingDefaults.bodyLineHeight
                    q3_2.b(DefaultText, null, summaryColor, bodyFontSize, null, q1.k_2.d, null, 0L, null, null, bodyLineHeight, 2, false, 2, 0, null, null, composer, 199680, 3126, 119762)
                    NoteFooter(note, composer, 0)
                    y1_2.u(composer, true, true, true)
                }
                return S7.E_2.a
            }
            1 -> {
                val composer = composerArg as s0.q_2
                if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val companion: E0.n_2 = E0.n_2.b
                    val rowModifier: E0.q_2 = androidx.compose.foundation.layout.a.j(companion, 14f)
                    val rowPolicy: p0_2 = o0_2.b(Y.m_2.g(12f), E0.b_2.B, composer, 54)
                    val rowKey: Int = composer.P_3
                    val rowLocals: s0.h0_2 = composer.n()
                    val rowMaterialized: E0.q_2 = E0.a.d(rowModifier, composer)
                    val constructor: c1.i = c1.j_2.b
                    val hasApplier: Boolean = composer.a is s0.f_2
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy: c1.h_2 = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, rowPolicy, composer)
                    val setLocals: c1.h_2 = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setKeyHash: c1.h_2 = c1.j_2.g
                    if (composer.O || composer.P() != rowKey) {
                        A.e_2.v(rowKey, composer, rowKey, setKeyHash)
                    }
                    val setModifier: c1.h_2 = c1.j_2.d
                    s0.e_2.d0(setModifier, rowMaterialized, composer)
                    val iconBoxModifier: E0.q_2 = androidx.compose.foundation.a.b(
                        K2_2.a(androidx.compose.foundation.layout.d_2.n(companion, 34f), g0.e_2.a(CornerDefaults.iconCorner)),
                        ColorResources.iconBackground,
                        L0.J_2.a_3
                    )
                    val iconBoxPolicy: a1.J_2 = Y.r_2.e(E0.b_2.e, false)
                    val iconBoxKey: Int = composer.P_3
                    val iconBoxLocals: s0.h0_2 = composer.n()
                    val iconBoxMaterialized: E0.q_2 = E0.a.d(iconBoxModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, iconBoxPolicy, composer)
                    s0.e_2.d0(setLocals, iconBoxLocals, composer)
                    if (composer.O || composer.P() != iconBoxKey) {
                        A.e_2.v(iconBoxKey, composer, iconBoxKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, iconBoxMaterialized, composer)
                    // The 17f icon sits centered in the 34f rounded box drawn with iconBackground.
                    ComposeComponents.AppIcon(AssistantIcon.Template, androidx.compose.foundation.layout.d_2.n(companion, 17f), ComposeComponents.iconTint(composer), null, composer, 54, 8)
                    composer.r(true)
                    val textColumnModifier: E0.q_2 = Y.q0_2.a(companion, 1.0f)
                    val textColumnPolicy: Y.z_2 = Y.x_2.a(Y.m_2.g(6f), E0.b_2.L, composer, 6)
                    val textColumnKey: Int = composer.P_3
                    val textColumnLocals: s0.h0_2 = composer.n()
                    val textColumnMaterialized: E0.q_2 = E0.a.d(textColumnModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, textColumnPolicy, composer)
                    s0.e_2.d0(setLocals, textColumnLocals, composer)
                    if (composer.O || composer.P() != textColumnKey) {
                        A.e_2.v(textColumnKey, composer, textColumnKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, textColumnMaterialized, composer)
                    val title: String? = note.title
                    composer.a0(-1194950878)
                    // The template card falls back to its own resource string, which is not the
                    // one used by the other two layouts.
                    val shownTitle: String = title ?: f7_2.a(2131558900, composer)
                    composer.r(false)
                    val titleColor: Long = ComposeComponents.primaryTextColor(composer)
                    val titleWeight: q1.k_2 = q1.k_2.e
                    q3_2.b(shownTitle, null, titleColor, T4_2.c(16), null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    // Unlike the list row, a template with no summary or text shows an empty
                    // string, not a localized placeholder.
                    val summary: String = note.summary ?: note.cleanText ?: note.rawText ?: ""
                    q3_2.b(summary, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 3, 0, null, (composer.l(w3_2.a) as v3_2).l, composer, 0, 3072, 57338)
                    composer.r(true)
                    composer.r(true)
                }
                return S7.E_2.a
            }
            else -> {
                val composer = composerArg as s0.q_2
                if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val columnModifier: E0.q_2 = androidx.compose.foundation.layout.a.j(E0.n_2.b, 14f)
                    val columnPolicy: Y.z_2 = Y.x_2.a(Y.m_2.g(4f), E0.b_2.L, composer, 6)
                    val columnKey: Int = composer.P_3
                    val columnLocals: s0.h0_2 = composer.n()
                    val columnMaterialized: E0.q_2 = E0.a.d(columnModifier, composer)
                    val constructor: c1.i = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, columnPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, columnLocals, composer)
                    val setKeyHash: c1.h_2 = c1.j_2.g
                    if (composer.O || composer.P() != columnKey) {
                        A.e_2.v(columnKey, composer, columnKey, setKeyHash)
                    }
                    s0.e_2.d0(c1.j_2.d, columnMaterialized, composer)
                    val title: String? = note.title
                    composer.a0(1149206049)
                    // Only a null title uses the fallback. An empty title is shown as it is, with
                    // no blank check as in the list row.
                    val shownTitle: String = title ?: f7_2.a(2131558901, composer)
                    composer.r(false)
                    val titleColor: Long = ComposeComponents.primaryTextColor(composer)
                    val typographyLocal: Q0_2 = w3_2.a
                    val titleStyle: l1.H_2 = (composer.l(typographyLocal) as v3_2).h
                    q3_2.b(shownTitle, null, titleColor, 0L, null, q1.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498)
                    val summary: String? = note.summary
                    // When summary is null, the note's status is shown in its place. A blank but
                    // non-null summary is shown as it is.
                    q3_2.b(summary ?: note.status, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 3, 0, null, (composer.l(typographyLocal) as v3_2).l, composer, 0, 3072, 57338)
                    composer.r(true)
                }
                return S7.E_2.a
            }
        }
    }
}
