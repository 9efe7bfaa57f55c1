package app.ui.note;

/**
 * Static-only holder. Its four blocks are built once on first use and shared by every caller; each
 * has false and its own fixed int.
 */
public abstract class ShapeStyles {
    public static final composable.ComposableBlock addDocumentButtonStyle = new composable.ComposableBlock(ActionButtonContent.addDocumentButton, false, -1319712558);
    public static final composable.ComposableBlock confirmDeleteTextButtonStyle = new composable.ComposableBlock(ActionButtonContent.confirmDeleteTextButton, false, -1382619984);
    public static final composable.ComposableBlock cancelTextButtonStyle = new composable.ComposableBlock(ActionButtonContent.cancelTextButton, false, 140503257);
    public static final composable.ComposableBlock deleteTextButtonStyle = new composable.ComposableBlock(ActionButtonContent.deleteTextButton, false, -1872149305);
}
