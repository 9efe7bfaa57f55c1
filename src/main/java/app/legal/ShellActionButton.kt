package app.legal

import Y.q0_2
import app.util.ComposeComponents
import app.storage.localizedString
import app.ui.ComposeHelpers
import o0.q3_2
import o0.v3_2
import o0.w3_2
import s0.q_2

/**
 * Button labels: [kind] picks the button, [pending] switches it to its alternate text.
 */
class ShellActionButton(
    val pending: Boolean,
    val kind: Int,
) : Function3<q0_2, q_2, Int, Unit> {
    /**
     * kind 0–7 each pick a label pair; any other value, negative included, falls to the else
     * branch. pending only swaps the text, never the branch taken.
     */
    override fun invoke(
        scope: q0_2,
        composer: q_2,
        changed: Int,
    ) {
        when (kind) {
            // True only when bit 4 is set and bit 0 is clear: changed 16 or 48 matches, 17 does
            // not. Only then is no label built.
            0 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                // Kind 0 reads its label without an a0/r(false) pair, unlike kinds 1–6 and the
                // else branch.
                q3_2.b(
                    localizedString(if (pending) "去充值" else "知道了", if (pending) "Top up" else "OK", composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            1 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                // Each a0 key depends on pending and is closed by r(false) two lines down; keep
                // the pair together and every key distinct.
                composer.a0(if (pending) -270438051 else -270436967)
                val label = localizedString(if (pending) "断开中" else "断开", if (pending) "Disconnecting" else "Disconnect", composer, 54)
                composer.r(false)
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            2 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                composer.a0(if (pending) -1127131397 else -1127130403)
                val label = localizedString(if (pending) "连接中" else "绑定设备", if (pending) "Connecting" else "Pair device", composer, 54)
                composer.r(false)
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            3 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                composer.a0(if (pending) -2121551756 else -2121550628)
                val label = localizedString(if (pending) "正在恢复…" else "恢复此版本", if (pending) "Restoring..." else "Restore this version", composer, 54)
                composer.r(false)
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            4 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                composer.a0(if (pending) 68191643 else 68192444)
                val label = localizedString(if (pending) "富文本" else "纯文本", if (pending) "Rich" else "Plain", composer, 54)
                composer.r(false)
                // Kinds 4 and 5 alone pass the accent colour and a style from composer.l(w3_2.a),
                // and end with 65530 instead of 131070.
                val style = (composer.l(w3_2.a) as v3_2).n
                q3_2.b(
                    label, null, ComposeComponents.accentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 0, 65530,
                )
            }
            5 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                composer.a0(if (pending) -401350979 else -401349896)
                val label = if (pending) localizedString("翻译中…", "Translating…", composer, 54) else localizedString("翻译", "Translate", composer, 54)
                composer.r(false)
                q3_2.b(
                    label, null, ComposeComponents.accentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.l(w3_2.a) as v3_2).m, composer, 0, 0, 65530,
                )
            }
            6 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                composer.a0(if (pending) -661207220 else -661206326)
                val label = localizedString(if (pending) "收起" else "展开", if (pending) "Collapse" else "Expand", composer, 54)
                composer.r(false)
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            7 -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                // Only the pending path opens its own a0/r(false) pair; the other path hands key
                // -757785731 and resource 2131558865 to groupedStringResource.
                val label = if (pending) {
                    composer.a0(-757786965)
                    val generating = localizedString("正在生成...", "Generating...", composer, 54)
                    composer.r(false)
                    generating
                } else {
                    ComposeHelpers.groupedStringResource(composer, -757785731, 2131558865, composer, false)
                }
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> if ((changed and 0x11) == 16 && composer.F()) {
                composer.U()
            } else {
                // Reached for kind 8 and above and for negative kinds.
                composer.a0(if (pending) -461139216 else -461138387)
                val label = localizedString(if (pending) "移出" else "加入", if (pending) "Remove" else "Add", composer, 54)
                composer.r(false)
                q3_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }
    }
}
