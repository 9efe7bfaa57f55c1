package app.account;

/**
 * Both specs are created once, when this class first loads.
 */
public abstract class MotionSpecHolder {
    public static final A0.d_2 fastSpec;
    public static final A0.d_2 slowSpec;

    static {
        SettingsComposables b = SettingsComposables.fastContent;
        fastSpec = new A0.d_2(b, false, 2109596455);
        AccountSettingsScreens c = AccountSettingsScreens.slowContent;
        slowSpec = new A0.d_2(c, false, 436727047);
    }
}
