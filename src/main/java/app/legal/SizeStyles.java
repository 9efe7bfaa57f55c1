package app.legal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 持有可组合 lambda 单例。
public abstract class SizeStyles {
    public static final ComposableLambda smallSpec;
    public static final ComposableLambda largeSpec;

    static {
        // Built once when the class loads. Each field wraps its own DialogButtonContent instance
        // and int key.
        DialogButtonContent dialogButtonContent = DialogButtonContent.retryButton;
        smallSpec = ComposableLambdaKt.composableLambdaInstance(-810448502, false, dialogButtonContent);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.closeButton;
        largeSpec = ComposableLambdaKt.composableLambdaInstance(-1791246621, false, dialogButtonContent2);
    }
}
