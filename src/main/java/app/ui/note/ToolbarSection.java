/*
 * Supplies one composable toolbar label per kind, as shared Function2 instances that Compose calls
 * with a Composer and a boxed Integer of flags. invoke switches on the stored kind. Most kinds
 * draw text through q3_2.b from a LocalizedText.of pair, while kinds 2, 12 and 14 draw an
 * AssistantIcon through ComposeComponents.IconLabel. Kind 15 draws NoteComposables.Placeholder and
 * kind 16 draws nothing. Every branch first runs the same skip test on the low two flag bits.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import app.storage.LocalizedText;

import app.legal.AssistantIcon;

import app.util.ComposeComponents;

import app.util2.NoteComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.q3_2;

public final class ToolbarSection implements Function2 {
    /**
     * The 18 shared instances cover kinds 0 through 17 in declaration order, so a constant's
     * position gives its case number; for example, linkItem is kind 5 and hubItem is kind 14.
     */
    public static final ToolbarSection italicItem = new ToolbarSection(0);
    public static final ToolbarSection codeItem = new ToolbarSection(1);
    public static final ToolbarSection assistantItem = new ToolbarSection(2);
    public static final ToolbarSection codeBlockItem = new ToolbarSection(3);
    public static final ToolbarSection dividerItem = new ToolbarSection(4);
    public static final ToolbarSection linkItem = new ToolbarSection(5);
    public static final ToolbarSection displayNameItem = new ToolbarSection(6);
    public static final ToolbarSection offlineConflictItem = new ToolbarSection(7);
    public static final ToolbarSection addMemoItem = new ToolbarSection(8);
    public static final ToolbarSection chooseTagsItem = new ToolbarSection(9);
    public static final ToolbarSection searchTagsItem = new ToolbarSection(10);
    public static final ToolbarSection memoContentItem = new ToolbarSection(11);
    public static final ToolbarSection memoItem = new ToolbarSection(12);
    public static final ToolbarSection noteToolsItem = new ToolbarSection(13);
    public static final ToolbarSection hubItem = new ToolbarSection(14);
    public static final ToolbarSection emptyItem = new ToolbarSection(15);
    public static final ToolbarSection spacerItem = new ToolbarSection(16);
    public static final ToolbarSection aiRewriteItem = new ToolbarSection(17);
    /**
     * Any value outside 0 to 16, such as 17 or 99, falls to the default branch and draws the "AI
     * rewrite" entry.
     */
    public final int kind;

    public ToolbarSection(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                // The flags arrive as a Number. With a value of 2 or 6 the low bits equal 2, and
                // if it.F() also returns true, the branch calls only it.U() and draws nothing.
                Composer it = (Composer) p1;
                // Skip when the composer reports nothing changed.
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 0 (italicItem): LocalizedText.of receives an escaped literal, the
                    // English text, the composer and 54. Its result becomes the first argument to
                    // q3_2.b, whose remaining arguments are nulls, zeros and false, followed by
                    // the trailing 0, 0, 131070 shared by every text case.
                    q3_2.b(LocalizedText.of("\u659c\u4f53", "Italic", it, 54), null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 1 (codeItem) differs from kind 0 only in the text pair passed to
                    // LocalizedText.of.
                    q3_2.b(LocalizedText.of("\u4ee3\u7801", "Code", it, 54), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 2 (assistantItem) draws an icon instead of text. It passes
                    // AssistantIcon.Assistant, a modifier built with 19, and the tint from
                    // ComposeComponents.iconTint, with trailing constants 54 and 8.
                    ComposeComponents.IconLabel(AssistantIcon.Assistant, androidx.compose.foundation.layout.d_2.n(E0.n_2.b, 19),
                            ComposeComponents.iconTint(it), null, it, 54, 8);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 3 (codeBlockItem) uses the same text call as kind 0, with the code
                    // block pair.
                    q3_2.b(LocalizedText.of("\u4ee3\u7801\u5757", "Code block", it, 54), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 4 (dividerItem) draws a text label with the divider pair and the shared
                    // argument tail.
                    q3_2.b(LocalizedText.of("\u5206\u5272\u7ebf", "Divider", it, 54), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 5 (linkItem) draws a text label with the link pair.
                    q3_2.b(LocalizedText.of("\u94fe\u63a5", "Link", it, 54), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 6 (displayNameItem) draws a text label with the display name pair.
                    q3_2.b(LocalizedText.of("\u663e\u793a\u540d", "Display name", it, 54), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 7 (offlineConflictItem) has the longest label in the set; its call
                    // arguments otherwise match the other text cases.
                    q3_2.b(LocalizedText.of("\u79bb\u7ebf\u7f16\u8f91\u51b2\u7a81", "Offline edit conflict", it, 54), null,
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0,
                            131070);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 8 (addMemoItem) draws a text label.
                    q3_2.b(LocalizedText.of("\u65b0\u5efa\u5907\u5fd8", "Add memo", it, 54), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 9 (chooseTagsItem) draws a text label.
                    q3_2.b(LocalizedText.of("\u9009\u62e9\u6807\u7b7e", "Choose tags", it, 54), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 10 (searchTagsItem) draws a text label.
                    q3_2.b(LocalizedText.of("\u641c\u7d22\u6807\u7b7e", "Search tags", it, 54), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 11 (memoContentItem) draws a text label.
                    q3_2.b(LocalizedText.of("\u5907\u5fd8\u5185\u5bb9", "Memo content", it, 54), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 12 (memoItem) reuses the icon path of kind 2 with AssistantIcon.Memo.
                    // The size value 19, the tint and the trailing 54 and 8 are identical.
                    ComposeComponents.IconLabel(AssistantIcon.Memo, androidx.compose.foundation.layout.d_2.n(E0.n_2.b, 19),
                            ComposeComponents.iconTint(it), null, it, 54, 8);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 13 (noteToolsItem) draws a text label.
                    q3_2.b(LocalizedText.of("\u7b14\u8bb0\u5de5\u5177", "Note tools", it, 54), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 14 (hubItem) takes the icon path with AssistantIcon.Hub and is
                    // otherwise the same as kinds 2 and 12.
                    ComposeComponents.IconLabel(AssistantIcon.Hub, androidx.compose.foundation.layout.d_2.n(E0.n_2.b, 19),
                            ComposeComponents.iconTint(it), null, it, 54, 8);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // Kind 15 (emptyItem) hands the composer to NoteComposables.Placeholder with 0
                    // as its first argument instead of drawing a label.
                    NoteComposables.Placeholder(0, it);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer it = (Composer) p1;
                // Kind 16 (spacerItem) has no else branch, so it emits nothing whether or not the
                // skip test passes; at most it.U() runs.
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer it = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    // The default branch serves kind 17 (aiRewriteItem). It draws a text label
                    // with the AI rewrite pair and the same argument tail as the other text cases.
                    q3_2.b(LocalizedText.of("AI \u6539\u5199", "AI rewrite", it, 54), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
