/*
 * Holds one composable lambda, created once when the class is initialised, that wraps
 * SettingsComposables.shimmerContent under a fixed key.
 */
package app.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShimmerSpecHolder {
    public static final ComposableLambda shimmerSpec;

    static {
        SettingsComposables c = SettingsComposables.shimmerContent;
        shimmerSpec = ComposableLambdaKt.composableLambdaInstance(1858074341, false, c);
    }
}
