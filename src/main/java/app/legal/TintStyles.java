/*
 * Creates one ComposableLambda when the class loads, wrapping ShellComposables.askAiButton, and
 * shares it through tintSpec.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class TintStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda tintSpec;

    static {
        ShellComposables shellComposables = ShellComposables.askAiButton;
        tintSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1724502413, false, shellComposables);
    }
}
