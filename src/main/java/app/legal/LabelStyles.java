package app.legal;

// 持有可组合 lambda 单例。
public abstract class LabelStyles {
    public static final A0.d_2 labelSpec;
    public static final A0.d_2 valueSpec;

    static {
        // Built once when the class loads. The fields wrap content from two different holder
        // classes.
        DialogButtonContent dialogButtonContent = DialogButtonContent.laterButton;
        labelSpec = new A0.d_2(dialogButtonContent, false, 822062665);
        ShellComposables shellComposables = ShellComposables.creditsInsufficientSnackbar;
        valueSpec = new A0.d_2(shellComposables, false, -1780850140);
    }
}
