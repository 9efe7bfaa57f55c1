package app.legal;

// 持有可组合 lambda 单例。
public abstract class TypeStyles {
    public static final A0.d_2 titleSpec;
    public static final A0.d_2 bodySpec;
    public static final A0.d_2 captionSpec;

    static {
        // Built once when the class loads. Two fields wrap DialogButtonContent instances and the
        // third wraps a ShellComposables instance.
        DialogButtonContent dialogButtonContent = DialogButtonContent.agreeButton;
        titleSpec = new A0.d_2(dialogButtonContent, false, 1729116891);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.declineButton;
        bodySpec = new A0.d_2(dialogButtonContent2, false, -1618812519);
        ShellComposables shellComposables = ShellComposables.privacyUpdatedSnackbar;
        captionSpec = new A0.d_2(shellComposables, false, 12600820);
    }
}
