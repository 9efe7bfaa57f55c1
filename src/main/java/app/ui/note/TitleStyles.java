package app.ui.note;

/**
 * Shared blocks mixing ToolbarSection and ActionButtonContent lambdas, built once on first use.
 */
public abstract class TitleStyles {
    public static final composable.ComposableBlock emptyItemStyle = new composable.ComposableBlock(ToolbarSection.emptyItem, false, -1224696693);
    public static final composable.ComposableBlock checkButtonStyle = new composable.ComposableBlock(ActionButtonContent.checkButton, false, 1981088712);
    public static final composable.ComposableBlock spacerItemStyle = new composable.ComposableBlock(ToolbarSection.spacerItem, false, -1220002211);
}
