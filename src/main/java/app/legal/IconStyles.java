package app.legal;

// 持有可组合 lambda 单例。
public abstract class IconStyles {
    public static final A0.d_2 iconSpec;

    static {
        // Built once when the class loads and shared by every reader.
        DialogButtonContent dialogButtonContent = DialogButtonContent.errorDialogContent;
        iconSpec = new A0.d_2(dialogButtonContent, false, 518733943);
    }
}
