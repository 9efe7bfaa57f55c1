/*
 * Builds two shared ComposableLambda instances once when the class loads, each under its own fixed
 * key with tracking off. One wraps DialogButtonContent.laterButton and the other
 * ShellComposables.creditsInsufficientSnackbar.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class LabelStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda labelSpec;
    public static final androidx.compose.runtime.internal.ComposableLambda valueSpec;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.laterButton;
        labelSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(822062665, false, dialogButtonContent);
        ShellComposables shellComposables = ShellComposables.creditsInsufficientSnackbar;
        valueSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1780850140, false, shellComposables);
    }
}
