package app.legal;

// 持有可组合 lambda 单例。
public abstract class SizeStyles {
    public static final A0.d_2 smallSpec;
    public static final A0.d_2 largeSpec;

    static {
        // Built once when the class loads. Each field wraps its own DialogButtonContent instance
        // and int key.
        DialogButtonContent dialogButtonContent = DialogButtonContent.retryButton;
        smallSpec = new A0.d_2(dialogButtonContent, false, -810448502);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.closeButton;
        largeSpec = new A0.d_2(dialogButtonContent2, false, -1791246621);
    }
}
