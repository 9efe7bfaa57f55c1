package app.ui.note;

/**
 * Three shared blocks, built once on first use, all wrapping ActionButtonContent lambdas.
 */
public abstract class LabelStyles {
    public static final composable.ComposableBlock retryButtonStyle = new composable.ComposableBlock(ActionButtonContent.retryButton, false, -227491561);
    public static final composable.ComposableBlock minusButtonStyle = new composable.ComposableBlock(ActionButtonContent.minusButton, false, -555962408);
    public static final composable.ComposableBlock plusButtonStyle = new composable.ComposableBlock(ActionButtonContent.plusButton, false, 552700047);
}
