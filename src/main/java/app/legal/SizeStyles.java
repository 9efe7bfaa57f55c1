/*
 * Builds two shared ComposableLambda instances once when the class loads, wrapping
 * DialogButtonContent.retryButton and DialogButtonContent.closeButton under separate fixed keys
 * with tracking off.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class SizeStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda smallSpec;
    public static final androidx.compose.runtime.internal.ComposableLambda largeSpec;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.retryButton;
        smallSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-810448502, false, dialogButtonContent);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.closeButton;
        largeSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1791246621, false, dialogButtonContent2);
    }
}
