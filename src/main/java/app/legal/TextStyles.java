package app.legal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 持有可组合 lambda 单例。
public abstract class TextStyles {
    public static final ComposableLambda primarySpec;
    public static final ComposableLambda secondarySpec;
    public static final ComposableLambda tertiarySpec;
    public static final ComposableLambda quaternarySpec;

    static {
        // Built once when the class loads. Each field wraps a different DialogButtonContent
        // instance and its own int key.
        DialogButtonContent dialogButtonContent = DialogButtonContent.undoButton;
        primarySpec = ComposableLambdaKt.composableLambdaInstance(-289386580, false, dialogButtonContent);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.clearButton;
        secondarySpec = ComposableLambdaKt.composableLambdaInstance(1094392533, false, dialogButtonContent2);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.cancelButton;
        tertiarySpec = ComposableLambdaKt.composableLambdaInstance(-600031884, false, dialogButtonContent3);
        DialogButtonContent dialogButtonContent4 = DialogButtonContent.saveSketchButton;
        quaternarySpec = ComposableLambdaKt.composableLambdaInstance(-1734562783, false, dialogButtonContent4);
    }
}
