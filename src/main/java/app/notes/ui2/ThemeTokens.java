package app.notes.ui2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds eight composable lambdas as static fields. Each is built once, when the class initializes,
 * by wrapping a block from ThemeConstants in a ComposableLambdaImpl with its own fixed key and
 * tracking turned off. The class is abstract with no instance members, so callers read the fields
 * directly.
 */
public abstract class ThemeTokens {
    /**
     * Each field has its own key, which the runtime uses as that lambda's identity.
     */
    public static final ComposableLambdaImpl lambda1 = new ComposableLambdaImpl(-170248099, false, ThemeConstants.block1);
    public static final ComposableLambdaImpl lambda2 = new ComposableLambdaImpl(2087884059, false, ThemeConstants.block2);
    public static final ComposableLambdaImpl lambda3 = new ComposableLambdaImpl(1799399968, false, ThemeConstants.block3);
    public static final ComposableLambdaImpl lambda4 = new ComposableLambdaImpl(-733257481, false, ThemeConstants.block4);
    public static final ComposableLambdaImpl lambda5 = new ComposableLambdaImpl(-1485639228, false, ThemeConstants.block5);
    public static final ComposableLambdaImpl lambda6 = new ComposableLambdaImpl(-1220323024, false, ThemeConstants.block6);
    public static final ComposableLambdaImpl lambda7 = new ComposableLambdaImpl(-1938352130, false, ThemeConstants.block7);
    public static final ComposableLambdaImpl lambda8 = new ComposableLambdaImpl(1892762855, false, ThemeConstants.block8);

}
