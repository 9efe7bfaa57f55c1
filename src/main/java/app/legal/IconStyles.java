package app.legal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 持有可组合 lambda 单例。
public abstract class IconStyles {
    public static final ComposableLambda iconSpec;

    static {
        // Built once when the class loads and shared by every reader.
        DialogButtonContent dialogButtonContent = DialogButtonContent.errorDialogContent;
        iconSpec = ComposableLambdaKt.composableLambdaInstance(518733943, false, dialogButtonContent);
    }
}
