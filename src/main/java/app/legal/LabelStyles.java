package app.legal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 持有可组合 lambda 单例。
public abstract class LabelStyles {
    public static final ComposableLambda labelSpec;
    public static final ComposableLambda valueSpec;

    static {
        // Built once when the class loads. The fields wrap content from two different holder
        // classes.
        DialogButtonContent dialogButtonContent = DialogButtonContent.laterButton;
        labelSpec = ComposableLambdaKt.composableLambdaInstance(822062665, false, dialogButtonContent);
        ShellComposables shellComposables = ShellComposables.creditsInsufficientSnackbar;
        valueSpec = ComposableLambdaKt.composableLambdaInstance(-1780850140, false, shellComposables);
    }
}
