package app.legal;

// 持有可组合 lambda 单例。
public abstract class IconStyles {
    public static final kotlin.jvm.functions.Function3 iconSpec;

    static {
        // Built once when the class loads and shared by every reader.
        // The snackbar content is a composable lambda already; it is handed on as it is.
        iconSpec = DialogButtonContent.INSTANCE.getErrorDialogContent();
    }
}
