/*
 * Creates one ComposableLambda when the class loads, wrapping ShellComposables.topBarBackButton
 * under a fixed key, and shares it through a static field.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class DefaultSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambda defaultSpec;

    static {
        ShellComposables shellComposables = ShellComposables.topBarBackButton;
        defaultSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(167922516, false, shellComposables);
    }
}
