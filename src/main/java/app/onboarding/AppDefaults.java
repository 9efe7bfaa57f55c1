/*
 * Holds a single static composable lambda whose body is ThemeConstants.INSTANCE, created once when
 * the class loads.
 */
package app.onboarding;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class AppDefaults {
    public static final ComposableLambdaImpl defaultSpec = new ComposableLambdaImpl(481376461, false, ThemeConstants.INSTANCE);
}
