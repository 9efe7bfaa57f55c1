/*
 * Re-runs one of two composables with a captured string, Modifier and changed flags when Compose
 * calls it with a Composer and an integer. Kind 0 calls ComposeComponents.CaptionText, and any
 * other kind calls MarkdownRendererKt.renderBlocks.
 */
package app.legal;

import androidx.compose.ui.Modifier;

import app.util.ComposeComponents;

import app.util2.MarkdownRendererKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

// 以保存的参数重新调用对应的可组合函数。
public final class SettingsAction implements Function2 {
    // 0=标题文字；其他=块渲染。
    public final int kind;

    public final String name;
    /**
     * Despite its name, this holds the Modifier that is handed to whichever composable kind
     * selects.
     */
    public final Modifier state;
    public final int flags;

    public SettingsAction(String str, Modifier modifier, int i, int kind) {
        this.kind = kind;
        this.name = str;
        this.state = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Both branches pass flags | 1 through updateChangedFlags and a fixed 0 as the
                // last argument, so only the callee differs between kinds.
                ComposeComponents.CaptionText(this.name, this.state, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                MarkdownRendererKt.renderBlocks(this.name, this.state, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
