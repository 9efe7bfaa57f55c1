package app.ask

import Y.q0_2
import app.util2.f7_2
import android.content.Context
import app.util.ComposeComponents
import app.storage.pickLocalizedText
import o0.q3_2
import s0.q_2

/**
 * Button label content chosen by kind: 0 is the Clear label, 1 is publish, 2 is crop, and any
 * other value is send. busy switches the wording, or for kind 0 the color.
 */
class ActionButtonContent(
    private val kind: Int,
    private val context: Context,
    private val busy: Boolean,
) : Function3<q0_2, q_2, Int, Unit> {
    /**
     * Fixes kind at 0, so callers of this constructor always get the Clear label.
     */
    constructor(context: Context, busy: Boolean) : this(0, context, busy)

    override fun invoke(rowScope: q0_2, composer: q_2, changed: Int) {
        when (kind) {
            // In every branch below, the check passes only when changed has bit 0x10 set and bit
            // 0x01 clear: 0x10 passes, while 0x11 and 0x01 do not.
            0 -> {
                // Skip when the composer reports nothing changed
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val label = pickLocalizedText(context, "清空", "Clear")
                    val color: Long
                    // Clear is accent-colored while busy and uses the tertiary text color
                    // otherwise.
                    if (busy) {
                        composer.a0(948910267)
                        color = ComposeComponents.accentColor(composer)
                    } else {
                        composer.a0(948910813)
                        color = ComposeComponents.tertiaryTextColor(composer)
                    }
                    composer.r(false)
                    q3_2.b(label,  null,  color,  0L,  null,  null,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  null,  composer,  0,  0,  131066)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val chinese: String
                    val english: String
                    // busy picks the in-progress wording. The Chinese text is passed first and the
                    // English second to pickLocalizedText.
                    if (busy) {
                        chinese = "发布中…"
                        english = "Publishing…"
                    } else {
                        chinese = "发布公开页"
                        english = "Publish"
                    }
                    q3_2.b(pickLocalizedText(context, chinese, english),  null,  0L,  0L,  null,  null,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  null,  composer,  0,  0,  131070)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    composer.a0(-713270254)
                    // Only the busy case uses a fixed localized pair. Otherwise the label is
                    // looked up by numeric id through f7_2.a.
                    val label = if (busy) {
                        pickLocalizedText(context, "裁切当前页", "Crop page")
                    } else {
                        f7_2.a(2131558665, composer)
                    }
                    composer.r(false)
                    q3_2.b(label,  null,  0L,  0L,  null,  null,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  null,  composer,  0,  0,  131070)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val chinese: String
                    val english: String
                    if (busy) {
                        chinese = "发送中"
                        english = "Sending"
                    } else {
                        chinese = "发送"
                        english = "Send"
                    }
                    q3_2.b(pickLocalizedText(context, chinese, english),  null,  0L,  0L,  null,  null,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  null,  composer,  0,  0,  131070)
                }
            }
        }
    }
}
