/*
 * Holds two composable lambdas, both created when the class is initialised. fastSpec wraps
 * SettingsComposables.fastContent and slowSpec wraps AccountSettingsScreens.slowContent, each
 * under its own fixed key.
 */
package app.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MotionSpecHolder {
    public static final ComposableLambda fastSpec;
    public static final ComposableLambda slowSpec;

    static {
        SettingsComposables b = SettingsComposables.fastContent;
        fastSpec = ComposableLambdaKt.composableLambdaInstance(2109596455, false, b);
        AccountSettingsScreens c = AccountSettingsScreens.slowContent;
        slowSpec = ComposableLambdaKt.composableLambdaInstance(436727047, false, c);
    }
}
