package app.ui.note;

/**
 * Its cancelDialogButtonStyle wraps ActionButtonContent.cancelDialogButton. It is a different
 * block from TextStyles.cancelDialogButtonStyle, which wraps the ComposeLambda one.
 */
public abstract class ParagraphStyles {
    public static final composable.ComposableBlock replaceButtonStyle = new composable.ComposableBlock(ActionButtonContent.replaceButton, false, 1767543115);
    public static final composable.ComposableBlock retryTextButtonStyle = new composable.ComposableBlock(ActionButtonContent.retryTextButton, false, -1102434430);
    public static final composable.ComposableBlock regenerateButtonStyle = new composable.ComposableBlock(ActionButtonContent.regenerateButton, false, 199891813);
    public static final composable.ComposableBlock cancelDialogButtonStyle = new composable.ComposableBlock(ActionButtonContent.cancelDialogButton, false, 1645711182);
    public static final composable.ComposableBlock cancelDefaultButtonStyle = new composable.ComposableBlock(ActionButtonContent.cancelDefaultButton, false, 387139104);
    public static final composable.ComposableBlock aiRewriteItemStyle = new composable.ComposableBlock(ToolbarSection.aiRewriteItem, false, -1933461860);
}
