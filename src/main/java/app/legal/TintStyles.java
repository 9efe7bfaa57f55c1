package app.legal;

// 持有可组合 lambda 单例。
public abstract class TintStyles {
    public static final A0.d_2 tintSpec;

    static {
        // Built once when the class loads and shared by every reader.
        ShellComposables shellComposables = ShellComposables.askAiButton;
        tintSpec = new A0.d_2(shellComposables, false, -1724502413);
    }
}
