/*
 * Holds one composable lambda, created once when the class is initialised, that wraps
 * AccountSettingsScreens.enterContent under a fixed key.
 */
package app.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class EnterMotionSpecHolder {
    public static final ComposableLambda enterSpec;

    static {
        AccountSettingsScreens b = AccountSettingsScreens.enterContent;
        enterSpec = ComposableLambdaKt.composableLambdaInstance(1891165014, false, b);
    }
}
