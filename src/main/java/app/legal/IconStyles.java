package app.legal;

// 持有可组合 lambda 单例。
public abstract class IconStyles {
    public static final androidx.compose.runtime.internal.ComposableLambda iconSpec;

    static {
        // Built once when the class loads and shared by every reader.
        Object dialogButtonContent = DialogButtonContent.INSTANCE.getErrorDialogContent();
        iconSpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(518733943, false, dialogButtonContent);
    }
}
