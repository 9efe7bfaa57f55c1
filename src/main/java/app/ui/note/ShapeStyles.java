/*
 * Holds four composable lambdas, each created once at class initialization from an
 * ActionButtonContent member and a fixed key. Reading any field initializes ActionButtonContent
 * first.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ShapeStyles {
    public static final ComposableLambdaImpl addDocumentButtonStyle = new ComposableLambdaImpl(-1319712558, false, ActionButtonContent.addDocumentButton);
    /**
     * Wraps confirmDeleteTextButton, a different member from the confirmDeleteButton that
     * TextStyles.confirmDeleteButtonStyle wraps.
     */
    public static final ComposableLambdaImpl confirmDeleteTextButtonStyle = new ComposableLambdaImpl(-1382619984, false, ActionButtonContent.confirmDeleteTextButton);
    public static final ComposableLambdaImpl cancelTextButtonStyle = new ComposableLambdaImpl(140503257, false, ActionButtonContent.cancelTextButton);
    public static final ComposableLambdaImpl deleteTextButtonStyle = new ComposableLambdaImpl(-1872149305, false, ActionButtonContent.deleteTextButton);
}
