package app.ui.note

import android.content.Context
import app.storage.pickLocalizedText
import app.storage.localizedString
import app.storage.AppSettings
import app.storage.LauncherIconSwitcher
import app.ui3.ToggleSettingItem
import app.account.CountLabelRenderer
import app.assistant.PrefToggleHandler
import app.legal.AssistantIcon
import app.actions.CountOptionClick
import app.icons.LauncherIconOptions
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.bodyTextColor
import app.util.ComposeComponents.chipColor as chipBackgroundColor
import app.util.ComposeComponents.titleColor as titleTextColor

/** 按 id 选择的可组合内容：按钮文字、设置卡片等。 */
class ActionLambda(
    val context: Context,
    val _id: Int
) : Function3<Any, Any, Any, Any> {
    /**
     * The id fixed at construction picks the branch; p1 is cast to the scope type, p2 to s0.q_2
     * and p3 to Number, and a wrong type throws ClassCastException. Ids 0–20, 25 and 26 draw one
     * text label; 21–24 draw settings content; any other id, negative ones included, falls to the
     * else branch.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (_id) {

        0 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            // `and` binds tighter than `==`, so this reads (numChanged and 17) == 16: bit 0 must
            // be clear and bit 4 set. For example 16 passes, so when composer.F() is also true
            // only composer.U() runs and no label is drawn; 17 or 0 fails, so the label is always
            // drawn.
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                // The label comes from pickLocalizedText with a Chinese and an English string; all
                // other arguments are the same in every button branch, so a new button should copy
                // this call and change only the text.
                o0.q3_2.b(
                    pickLocalizedText(context, "加到日历", "Add to calendar"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        1 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "删除", "Delete"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        2 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "添加", "Add"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        3 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "关闭", "Close"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        4 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "从相册添加", "Add from gallery"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        5 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                // This label is read from a string resource id rather than pickLocalizedText, so
                // its wording is edited in the resources, not here.
                o0.q3_2.b(
                    context.getString(2131558485),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        6 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "完成扫描", "Finish scan"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        7 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "复制内容", "Copy text"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        8 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    context.getString(2131558679),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        9 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "保存笔记", "Save note"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        10 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "追加到笔记", "Append to note"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        11 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "保存", "Save"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        12 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "取消", "Cancel"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        13 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "确认登录", "Confirm"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        14 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "返回", "Back"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        15 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                // Ids 15 and 19 draw the same "Retry" label; both stay because callers choose the
                // branch by number.
                o0.q3_2.b(
                    pickLocalizedText(context, "重试", "Retry"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        16 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "授予权限", "Grant permission"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        17 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "从相册识别二维码", "Scan QR from photo"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        18 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "清空", "Clear"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        19 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "重试", "Retry"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        20 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "保存回复", "Save reply"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        21 -> {
            // Settings branches cast p1 to Y.A_2 instead of Y.q0_2; calling them with a button
            // scope throws ClassCastException.
            val columnScope = p1 as Y.A_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                // Opens a group that the composer.r(false) call below closes; the icon state is
                // built only while composer.P() still returns s0.n_2.a. After that the stored
                // value is reused, so the active icon is read once, and a later icon change made
                // elsewhere does not reset it here.
                composer.a0(-1541583181)
                var remembered = composer.P()
                val empty = s0.n_2.a
                if (remembered === empty) {
                    remembered = s0.e_2.T(
                        LauncherIconSwitcher.getActiveIcon(context).id,
                        s0.Q_2.f
                    )
                    composer.k0(remembered)
                }
                val iconState = remembered as s0.W_2
                composer.r(false)
                val modifier = E0.n_2.b
                // The same 12f is used for outer padding and for both spacing arguments.
                val spacing = 12f
                Y.N_2.a(
                    androidx.compose.foundation.layout.a.k(modifier, spacing, spacing),
                    Y.m_2.g(spacing),
                    Y.m_2.g(spacing),
                    0, 0, null,
                    A0.e_2.c(-380096759, LauncherIconOptions(iconState, context), composer),
                    composer, 1573302, 56
                )
            }
            Unit
        }

        22 -> {
            val columnScope = p1 as Y.A_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                val icon = AssistantIcon.Tag
                val title = localizedString(
                    "AI 自动打标签",
                    "AI auto tagging",
                    composer,
                    54
                )
                val desc = localizedString(
                    "整理录音、文本、网页或图片后,自动为笔记建议标签。",
                    "After organizing recordings, text, web pages or images, suggest tags automatically.",
                    composer,
                    54
                )
                // Read on every pass, not stored; the cast throws if autoTags holds anything other
                // than a Boolean.
                val checked = AppSettings.autoTags.value as Boolean
                composer.a0(-1522153400)
                val contextChanged = composer.i(context)
                var toggleHandler = composer.P()
                // The handler is rebuilt when composer.i(context) reports a change or nothing is
                // stored yet; otherwise the stored PrefToggleHandler is reused, so the callback
                // keeps the context it was built with.
                if (contextChanged || toggleHandler === s0.n_2.a) {
                    toggleHandler = PrefToggleHandler(context, 2)
                    composer.k0(toggleHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val onCheckedChange = toggleHandler as Function1<Boolean, Unit>
                composer.r(false)
                ToggleSettingItem(icon, title, desc, checked, onCheckedChange, composer, 6)
            }
            Unit
        }

        23 -> {
            val flowRowScope = p1 as Y.V_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                // The offered tag counts are 3, 5, 8 and 12. If autoTagCount holds any other
                // number, no chip is shown as selected.
                for (item in T7.n_2.h(arrayOf(3, 5, 8, 12))) {
                    val countValue = (item as Number).toInt()
                    val selected =
                        (AppSettings.autoTagCount.value as Number).toInt() ==
                            countValue
                    val shape = g0.e_2.a(999)
                    composer.a0(1625189905)
                    // The selected chip uses accentColor and the others use chipBackgroundColor.
                    // The composer.a0 call before it and composer.r(false) after it stay paired,
                    // as in every group in this file.
                    val color = if (selected) accentColor else chipBackgroundColor(composer)
                    composer.r(false)
                    composer.a0(-885214099)
                    // `or` on Booleans evaluates both sides, unlike `||`, so
                    // composer.e(countValue) is called on every pass even when the context check
                    // already returned true. Switching to `||` would change that call sequence.
                    val changed = composer.i(context) or composer.e(countValue)
                    var onClick = composer.P()
                    if (changed || onClick === s0.n_2.a) {
                        // Each chip stores its own CountOptionClick, keyed on both the context and
                        // its count. A chip for 8 is therefore rebuilt only when the context or
                        // the value 8 changes.
                        onClick = CountOptionClick(context, countValue, 2)
                        composer.k0(onClick)
                    }
                    val clickAction = onClick as Function0<*>
                    composer.r(false)
                    o0.V2_2.b(
                        clickAction, null, false, shape, color, 0L, 0.0f, null, null,
                        A0.e_2.c(249569634, CountLabelRenderer(countValue, selected), composer),
                        composer, 0, 998
                    )
                }
            }
            Unit
        }

        24 -> {
            val columnScope = p1 as Y.A_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                val modifier = E0.n_2.b
                val padding = 12f
                val paddedModifier = androidx.compose.foundation.layout.a.k(modifier, padding, padding)
                val spacing = 8f
                // Case 24 wraps case 23: the chips come from ActionLambda(context, 23), placed
                // with 12f padding and 8f spacing, so changing case 23 changes this card too.
                Y.N_2.a(
                    paddedModifier,
                    Y.m_2.g(spacing),
                    Y.m_2.g(spacing),
                    0, 0, null,
                    A0.e_2.c(302513855, ActionLambda(context, 23), composer),
                    composer, 1573302, 56
                )
            }
            Unit
        }

        25 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "断开连接", "Disconnect"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        26 -> {
            val buttonScope = p1 as Y.q0_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                o0.q3_2.b(
                    pickLocalizedText(context, "连接", "Connect"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        else -> {
            // Reached by every id not listed above. It renders the fixed Obsidian / Day One export
            // note, so an unknown id shows this text rather than failing.
            val columnScope = p1 as Y.A_2
            val composer = p2 as s0.q_2
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.F()) {
                composer.U()
            } else {
                val modifier = E0.n_2.b
                val paddedModifier = androidx.compose.foundation.layout.a.j(modifier, 20f)
                val measurePolicy = Y.x_2.a(Y.m_2.c, E0.b_2.L, composer, 0)
                val compositeKeyHash = composer.P_3
                val localMap = composer.n()
                val materializedModifier = E0.a.d(paddedModifier, composer)
                val nodeFactory = c1.j_2.b
                // 展开的列布局：手动创建并配置布局节点
                if (composer.a !is s0.f_2) {
                    // When composer.a is not an s0.f_2, s0.e_2.O() runs and a NullPointerException
                    // is always thrown, so none of the layout below is built.
                    s0.e_2.O()
                    throw NullPointerException()
                }
                composer.e0()
                // composer.O selects between composer.m(nodeFactory) and composer.n0(); exactly
                // one of them runs before the four s0.e_2.d0 calls below set the measure policy,
                // locals, key hash and modifier, in that order.
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                s0.e_2.d0(c1.j_2.e, localMap, composer)
                val setKeyHash = c1.j_2.g
                // The key hash is written only when composer.O is true or the stored value differs
                // from compositeKeyHash, so a repeat pass with an unchanged hash skips the write.
                if (composer.O || composer.P() != compositeKeyHash) {
                    A.e_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                s0.e_2.d0(c1.j_2.d, materializedModifier, composer)
                // The title (size 16, titleTextColor), the 6f spacer and the body text (size 13,
                // bodyTextColor) are emitted after the node setup and before composer.r(true), so
                // they are placed inside this column with its 20f padding.
                o0.q3_2.b(
                    "Obsidian / Day One",
                    null, titleTextColor(composer), app.util2.T4_2.c(16), null, q1.k_2.e, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 199686, 0, 131026
                )
                Y.e_2.b(androidx.compose.foundation.layout.d_2.h(modifier, 6f), composer)
                o0.q3_2.b(
                    pickLocalizedText(
                        context,
                        "这两者走本地导出：到任意笔记的「导出」页，选 Obsidian 或 Day One，会用系统分享把整理好的 Markdown 直接送进目标 App。",
                        "These use local export: open a note's Export page and pick Obsidian or Day One to send the formatted Markdown straight into the target app via system sharing."
                    ),
                    null, bodyTextColor(composer), app.util2.T4_2.c(13), null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131058
                )
                // Closes what composer.e0() opened above with true, unlike the r(false) calls in
                // the other branches. Children added after this line would fall outside the
                // column.
                composer.r(true)
            }
            Unit
        }
    }

}
