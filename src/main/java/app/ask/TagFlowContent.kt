package app.ask

import Y.V_2
import app.labels.SourceNoteLabel
import app.admin.ui.TextLabel
import app.theme.ColorPalette
import app.util.ComposeComponents
import com.altalio.app.data.model.SourceNoteDto
import o0.V2_2
import o0.W_2
import s0.q_2

/**
 * Chips in a flow row. kind 0 expects key/label String pairs, kind 1 expects SourceNoteDto, and
 * any other kind expects Strings. The casts are unchecked, so a wrong element type throws
 * ClassCastException when it is read.
 */
class TagFlowContent(
    private val kind: Int,
    private val onItemClick: (String) -> Unit,
    private val items: List<*>,
) : Function3<V_2, q_2, Int, Unit> {
    override fun invoke(
        flowRow: V_2,
        composer: q_2,
        changed: Int,
    ) {
        val empty = s0.n_2.a
        val onClick = onItemClick
        val entries: Iterable<*> = items
        when (kind) {
            0 -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    for (pair in entries as Iterable<Pair<*, *>>) {
                        val key = pair.first as String
                        val label = pair.second as String
                        composer.a0(1641222300)
                        // Recreate the remembered click handler only when its inputs change
                        val invalid = composer.g(onClick) or composer.g(key)
                        var handler = composer.P()
                        if (invalid || handler === empty) {
                            // The handler captures key rather than label, so a click reports the
                            // key.
                            handler = TagClickHandler(0, key, onClick)
                            composer.k0(handler)
                        }
                        val onTagClick = handler as () -> Unit
                        composer.r(false)
                        val content = A0.e_2.c(-1099866192, TextLabel(label, 1), composer)
                        val shape = g0.e_2.a(999f)
                        W_2.a(onTagClick,  content,  null,  false,  null,  null,  shape,  o0.o_2.b(ComposeComponents.textColor(composer), ComposeComponents.mutedTextColor(composer), composer, 252),  null,  null,  null,  composer,  48,  0,  1852)
                    }
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // Shows at most five notes, and a shorter list is shown whole.
                    for (dto in (entries as Iterable<SourceNoteDto>).take(5)) {
                        val noteId = dto.noteId
                        composer.a0(-584066620)
                        // Notes with a null or blank noteId get no chip but still count toward the
                        // five, so fewer than five chips can appear.
                        if (noteId != null && !noteId.isBlank()) {
                            composer.a0(2134047176)
                            val invalid = composer.g(onClick) or composer.g(noteId)
                            var handler = composer.P()
                            if (invalid || handler === empty) {
                                handler = TagClickHandler(1, noteId, onClick)
                                composer.k0(handler)
                            }
                            val onNoteClick = handler as () -> Unit
                            composer.r(false)
                            val content = A0.e_2.c(1515639571, SourceNoteLabel(1, dto), composer)
                            W_2.a(onNoteClick,  content,  null,  false,  null,  null,  null,  null,  null,  o0.o_2.a(true, L0.s_2.g, composer, 12),  null,  composer,  48,  0,  1532)
                        }
                        composer.r(false)
                    }
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    for (text in entries as Iterable<String>) {
                        val shape = g0.e_2.a(999f)
                        val background = ColorPalette.chipBackground
                        val modifier = E0.n_2.b
                        composer.a0(-1139407366)
                        // The handler is keyed on the text itself, so duplicate strings give chips
                        // with identical click payloads.
                        val invalid = composer.g(onClick) or composer.g(text)
                        var handler = composer.P()
                        if (invalid || handler === empty) {
                            handler = TagClickHandler(8, text, onClick)
                            composer.k0(handler)
                        }
                        val onTagClick = handler as () -> Unit
                        composer.r(false)
                        V2_2.a(androidx.compose.foundation.a.f(onTagClick, modifier, false, null, 7),  shape,  background,  0L,  0.0f,  0.0f,  null,  A0.e_2.c(32199156, TextLabel(text, 16), composer),  composer,  12583296,  120)
                    }
                }
            }
        }
    }
}
