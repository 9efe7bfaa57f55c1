package app.account;

/**
 * enterSpec is built once, at class load, from AccountSettingsScreens.enterContent.
 */
public abstract class EnterMotionSpecHolder {
    public static final A0.d_2 enterSpec;

    static {
        AccountSettingsScreens b = AccountSettingsScreens.enterContent;
        enterSpec = new A0.d_2(b, false, 1891165014);
    }
}
