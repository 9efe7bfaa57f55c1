/*
 * Holds six composable lambdas created once at class initialization: the first five wrap
 * ActionButtonContent members and the last wraps a ToolbarSection member, each with a fixed key.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ParagraphStyles {
    public static final ComposableLambdaImpl replaceButtonStyle = new ComposableLambdaImpl(1767543115, false, ActionButtonContent.replaceButton);
    public static final ComposableLambdaImpl retryTextButtonStyle = new ComposableLambdaImpl(-1102434430, false, ActionButtonContent.retryTextButton);
    public static final ComposableLambdaImpl regenerateButtonStyle = new ComposableLambdaImpl(199891813, false, ActionButtonContent.regenerateButton);
    /**
     * Shares its name with a TextStyles field, but this one wraps
     * ActionButtonContent.cancelDialogButton rather than the ComposeLambda member, under a
     * different key.
     */
    public static final ComposableLambdaImpl cancelDialogButtonStyle = new ComposableLambdaImpl(1645711182, false, ActionButtonContent.cancelDialogButton);
    public static final ComposableLambdaImpl cancelDefaultButtonStyle = new ComposableLambdaImpl(387139104, false, ActionButtonContent.cancelDefaultButton);
    public static final ComposableLambdaImpl aiRewriteItemStyle = new ComposableLambdaImpl(-1933461860, false, ToolbarSection.aiRewriteItem);
}
