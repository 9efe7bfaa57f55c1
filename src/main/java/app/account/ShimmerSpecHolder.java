package app.account;

/**
 * shimmerSpec is built once at class load and shared as a static.
 */
public abstract class ShimmerSpecHolder {
    public static final A0.d_2 shimmerSpec;

    static {
        SettingsComposables c = SettingsComposables.shimmerContent;
        shimmerSpec = new A0.d_2(c, false, 1858074341);
    }
}
