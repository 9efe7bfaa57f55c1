/*
 * Renders one fixed piece of Compose UI per instance, picked by the caseIndex given at
 * construction, through a single invoke that receives the scope, the composer and the change flags
 * as untyped values. Most cases emit one localized Text as the content of a row-scoped slot. A few
 * instead fill a column with an assistant card title and description, lay out one FilterChip per
 * AssistantHub option, or wrap a nested BackStackLambda in a card-shaped Surface inside an
 * animated-visibility scope. The only state is the two constructor values: context reaches every
 * Strings.localize call and every nested lambda, and caseIndex never changes, so one instance
 * always draws the same content.
 */
package ask

import app.admin.ui.TextLabel
import android.content.Context
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import animation.AnimatedVisibilityScope
import assistant.AssistantHub
import functions.Function0
import functions.Function3
import helpers.ComposeHelpers
import lambdas.ComposableLambdas
import layout.BoxKt
import layout.ColumnScope
import layout.FlowRowScope
import layout.RowScope
import lazylayout.LazyItemScope
import material.ChipKt
import material.SurfaceKt
import material.TextKt
import material.Typography
import material.TypographyKt
import app.navigation.UiActionLambda
import node.ComposeUiNodes
import app.theme.AppColors
import runtime.Applier
import runtime.ComposablesKt
import runtime.Composer
import runtime.ComposerCompanion
import shape.RoundedCornerShapes
import app.storage.AppSettings
import storage.Strings
import app.theme.Dimens
import app.theme.Radii
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion

/**
 * Composable content lambdas for several screens (button labels, cards, chips),
 * selected by [caseIndex].
 */
class ScreenLambda(@JvmField val context: Context, @JvmField val caseIndex: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts the three arguments itself, so a scope of a different type than the branch
     * expects fails with ClassCastException before anything is emitted. A composer that is not a
     * Composer, or change flags that are not a Number, fail the same way. Every path returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Indices 0 to 28 have their own branches, and every other value, negative ones included,
        // falls to else and shows the "Move to top" label. Some indices repeat a label: 0 and 5
        // both show Retry, and 2 and 6 both show Save reply.
        when (caseIndex) {
            0 -> {
                // The scope is cast only to check its type; none of the row branches use it after
                // the cast.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skips only when bit 0 of changed is clear, bit 4 (value 16) is set and the
                // composer reports it may skip. For example, changed = 16 gives 16 and 17 = 16, so
                // the earlier output is kept, while changed = 17 gives 17, which is not 16, so the
                // text is emitted again.
                if ((changed and 17) == 16 && composer.skipping) {
                    // Jumps past everything this lambda emitted last time, so the label stays as
                    // it was without being rebuilt.
                    composer.skipToGroupEnd()
                } else {
                    // The label comes from Strings.localize, given a Chinese and an English form.
                    // The trailing mask 131070 has every bit from 1 to 16 set and only bit 0
                    // clear. That matches this call, where only the first argument, the label,
                    // carries a real value and the other sixteen are placeholders.
                    TextKt.Text(Strings.localize(context, "重试", "Retry"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                // This branch has no skip check: the change bits are read only for the cast, so
                // the Surface is emitted again every time the runtime calls the lambda.
                scope as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // The mask 121 leaves bits 1, 2 and 7 clear, which are the positions of the shape,
                // the card color and the content lambda, the three arguments given real values
                // here. The content is BackStackLambda with index 0, passed through rememberLambda
                // under a fixed key with this composer.
                SurfaceKt.Surface(null, RoundedCornerShapes.of(Radii.card), AppColors.cardColor(composer), 0L, 0.0f, 0.0f,
                    null, ComposableLambdas.rememberLambda(1658408841, BackStackLambda(context, 0), composer), composer,
                    12582912, 121)
                return Unit
            }
            2 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "保存回复", "Save reply"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            3 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "新对话", "New chat"), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            4 -> {
                // Runs as an item of a lazy list rather than as a row slot, so the thinking notice
                // shows as an entry of its own in that list.
                scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the plain labels, this text gets the muted text color and the
                    // bodySmall style read from the LocalTypography composition local. Its mask
                    // 65530 clears bits 0, 2 and 16, the positions of the text, the color and the
                    // style.
                    TextKt.Text(Strings.localize(context, "AI 正在思考…", "AI is thinking…"), null,
                        AppColors.mutedTextColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall, composer, 0, 0,
                        65530)
                }
                return Unit
            }
            5 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Identical to case 0 in scope type, skip check and label, so index 0 and
                    // index 5 draw the same thing.
                    TextKt.Text(Strings.localize(context, "重试", "Retry"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            6 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Identical to case 2, so index 2 and index 6 draw the same Save reply label.
                    TextKt.Text(Strings.localize(context, "保存回复", "Save reply"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            7 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "开始新对话", "Start new chat"), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            8 -> {
                // The chips are children of a flow row, which lets them wrap onto further lines
                // when they do not fit the width.
                scope as FlowRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One chip per entry of AssistantHub.options, in list order; an empty list
                    // emits no chips inside the flow row.
                    for (option in AssistantHub.options) {
                        // Compared with ==, so an option counts as selected when its content
                        // equals the string held in AppSettings.selectedOption, whatever the
                        // instance.
                        val selected = (AppSettings.selectedOption.value as String) == option
                        // Each iteration opens, and closes before the chip, its own replace group.
                        // The remembered click handler below is therefore stored in a slot of that
                        // group and matched to the same loop position on the next pass.
                        composer.startReplaceGroup(825782288)
                        // Uses `or` rather than `||` so both changed calls run every time. Each
                        // call reads and records a slot, and skipping the second one on
                        // short-circuit would shift the slots that later reads expect.
                        val changed2 = composer.changedInstance(context) or composer.changed(option)
                        var remembered = composer.rememberedValue()
                        // A new handler is built on first composition, when the slot still holds
                        // the empty marker, or when the context instance or the option differs
                        // from the last pass. Otherwise the stored handler is reused, so
                        // FilterChip receives the same onClick object across recompositions.
                        if (changed2 || remembered === ComposerCompanion.empty) {
                            // The handler is UiActionLambda with action index 3 and this option,
                            // built from the same context; what a click does is defined in that
                            // class.
                            remembered = UiActionLambda(context, 3, option)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        // Closes the remember group before FilterChip so the chip is emitted
                        // outside it. The false here, unlike the true at the end of case 17,
                        // closes a group that is not a layout node.
                        composer.end(false)
                        // The mask 4088 sets bits 3 to 11 and leaves 0, 1 and 2 clear, matching
                        // the selected flag, the click handler and the label lambda, the only
                        // arguments passed with real values. The label is TextLabel built from
                        // this option with index 2.
                        ChipKt.FilterChip(selected, onClick,
                            ComposableLambdas.rememberLambda(-970876632, TextLabel(option, 2), composer), null, false,
                            null, null, null, null, null, null, null, composer, 384, 0, 4088)
                    }
                }
                return Unit
            }
            9 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "查看今日回顾", "View today's review"), null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                }
                return Unit
            }
            10 -> {
                // In a column scope, title and description stack vertically in the order they are
                // emitted, so the title call must stay first.
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // AssistantHub.cardTitle and cardDescription supply the card text styling;
                    // each gets its localized string and 0 as its change flags.
                    AssistantHub.cardTitle(Strings.localize(context, "跨笔记助手", "Cross-note assistant"), composer, 0)
                    AssistantHub.cardDescription(Strings.localize(context,
                        "多轮问答，AI 自动检索你的相关笔记作上下文并标注来源。",
                        "Multi-turn Q&A — AI retrieves your related notes as context and cites sources."),
                        composer, 0)
                }
                return Unit
            }
            11 -> {
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same two-call layout as case 10, with the voice playback title and
                    // description.
                    AssistantHub.cardTitle(Strings.localize(context, "语音播报", "Voice playback"), composer, 0)
                    AssistantHub.cardDescription(Strings.localize(context,
                        "选范围（全部 / 标签 / 话题），用系统语音逐条朗读你的笔记。",
                        "Pick a scope (all / tag / topic) and read your notes aloud with system TTS."), composer, 0)
                }
                return Unit
            }
            12 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "重新生成", "Regenerate"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            13 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "保存为笔记", "Save as note"), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            14 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "上一条", "Prev"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            15 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "下一条", "Next"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            16 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "暂不验证", "Skip for now"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            17 -> {
                // Same entry type as case 1, and likewise without a skip check, but here the
                // Surface sits inside a full-width Box with horizontal padding that is emitted by
                // hand below.
                scope as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // Fills the full width (fraction 1.0), then adds horizontal padding from Dimens.
                // The mask 2 marks the second padding value as default, so the 0.0f passed for
                // vertical padding is a placeholder.
                val modifier = PaddingKt.padding(SizeKt.fillMaxWidth(ModifierCompanion.instance, 1.0f),
                    Dimens.horizontalPadding, 0.0f, 2)
                // Box measure policy for the chosen alignment, with false for propagating minimum
                // constraints, so the Surface inside is not forced up to the Box's minimum size.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.boxAlignment, false)
                // The hash, the composition locals and the materialized modifier are read before
                // startReusableNode, so they belong to the position where the Box node itself is
                // placed.
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(modifier, composer)
                val factory = ComposeUiNodes.nodeFactory
                // Inlined Box layout: emit the layout node and apply its properties.
                if (composer.applier !is Applier<*>) {
                    // Stops with an error when the composer's applier is not an Applier, since the
                    // node created below can only be attached through one.
                    ComposablesKt.invalidApplier()
                }
                // Opens a reusable node group that the end(true) call after the Surface closes;
                // anything emitted in between becomes a child of this Box.
                composer.startReusableNode()
                // On first composition the node is built with the factory; on later passes the
                // existing node is reused and only its properties below are updated.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Properties are applied in a fixed order, measure policy, composition locals, key
                // hash, then modifier, each through ComposablesKt.updateNode or ComposeHelpers
                // with its setter from ComposeUiNodes.
                ComposablesKt.updateNode(ComposeUiNodes.setMeasurePolicy, measurePolicy, composer)
                ComposablesKt.updateNode(ComposeUiNodes.setCompositionLocalMap, localMap, composer)
                val setKeyHash = ComposeUiNodes.setCompositeKeyHash
                // The key hash is written when inserting or when the value read from the slot
                // differs from the current hash, for example after the Box lands at another place
                // in the composition; otherwise the node keeps the hash it already has.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposablesKt.updateNode(ComposeUiNodes.setModifier, materialized, composer)
                // Uses the same card shape, card color and mask 121 as case 1, but with
                // BackStackLambda index 7 and its own rememberLambda key.
                SurfaceKt.Surface(null, RoundedCornerShapes.of(Radii.card), AppColors.cardColor(composer), 0L, 0.0f, 0.0f,
                    null, ComposableLambdas.rememberLambda(-799948948, BackStackLambda(context, 7), composer), composer,
                    12582912, 121)
                // Passing true closes the node group opened by startReusableNode. The call must
                // come after the Surface, so the Surface is emitted as the Box's child.
                composer.end(true)
                return Unit
            }
            18 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "知道了", "Dismiss"), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            19 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The long label relies on Text defaults for wrapping: the false in the
                    // softWrap position and the 0 in maxLines are placeholders under the mask
                    // 131070, so Text's own defaults apply.
                    TextKt.Text(Strings.localize(context, "用浏览器内核精准剪藏(动态页更全)",
                        "Precise clip via browser engine (better for dynamic pages)"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            20 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "分享海报", "Share poster"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            21 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "复制", "Copy"), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            22 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "分享", "Share"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            23 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same row label pattern; only the localized strings differ from the
                    // neighbouring cases, so changing a label means editing both forms here.
                    TextKt.Text(Strings.localize(context, "生成邀请海报", "Create invite poster"), null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                }
                return Unit
            }
            24 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "我的二维码", "My QR code"), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            25 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "兑换", "Redeem"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            26 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "关闭", "Close"), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            27 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "复制链接", "Copy link"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            28 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "取消发布", "Unpublish"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                // Reached by every index outside 0 to 28, with the same row scope cast and skip
                // check as the numbered label cases.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(Strings.localize(context, "移到顶层", "Move to top"), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                // Every branch returns Unit from inside the when, so no code after the when runs.
                return Unit
            }
        }
    }
}
