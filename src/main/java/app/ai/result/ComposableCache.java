/*
 * Holds two composable lambda singletons, each with a fixed numeric key, that wrap button contents
 * taken from DialogButtons.
 */
package app.ai.result;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableCache {
    public static final ComposableLambdaImpl primaryColors = new ComposableLambdaImpl(458442564, false, DialogButtons.CancelButton);
    public static final ComposableLambdaImpl secondaryColors = new ComposableLambdaImpl(184323186, false, DialogButtons.RotateButton);
}
