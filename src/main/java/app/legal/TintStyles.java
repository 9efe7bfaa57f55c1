package app.legal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 持有可组合 lambda 单例。
public abstract class TintStyles {
    public static final ComposableLambda tintSpec;

    static {
        // Built once when the class loads and shared by every reader.
        ShellComposables shellComposables = ShellComposables.askAiButton;
        tintSpec = ComposableLambdaKt.composableLambdaInstance(-1724502413, false, shellComposables);
    }
}
