/*
 * Creates three shared ComposableLambda instances when the class loads, each under its own fixed
 * key. titleSpec wraps DialogButtonContent.agreeButton and bodySpec wraps declineButton, while
 * captionSpec wraps ShellComposables.privacyUpdatedSnackbar.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class TypeStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda titleSpec;
    public static final androidx.compose.runtime.internal.ComposableLambda bodySpec;
    public static final androidx.compose.runtime.internal.ComposableLambda captionSpec;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.agreeButton;
        titleSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1729116891, false, dialogButtonContent);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.declineButton;
        bodySpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1618812519, false, dialogButtonContent2);
        ShellComposables shellComposables = ShellComposables.privacyUpdatedSnackbar;
        captionSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(12600820, false, shellComposables);
    }
}
