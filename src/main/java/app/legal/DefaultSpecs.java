package app.legal;

// 持有可组合 lambda 单例。
public abstract class DefaultSpecs {
    public static final A0.d_2 defaultSpec;

    static {
        ShellComposables shellComposables = ShellComposables.topBarBackButton;
        // Built once when the class loads, so every reader shares this one instance.
        defaultSpec = new A0.d_2(shellComposables, false, 167922516);
    }
}
