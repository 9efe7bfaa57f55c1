package app.notes.ui2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds eight composable lambdas created once at class initialization. Each wraps a block from
 * ThemeConstants or ChatMessage in a ComposableLambdaImpl with a fixed key and tracking turned
 * off; the fifth and sixth fields take ChatMessage blocks and the rest take ThemeConstants blocks.
 */
public abstract class ThemeTokensC {
    public static final ComposableLambdaImpl lambda1 = new ComposableLambdaImpl(1328586364, false, ThemeConstants.block11);
    public static final ComposableLambdaImpl lambda2 = new ComposableLambdaImpl(-1416324435, false, ThemeConstants.block12);
    public static final ComposableLambdaImpl lambda3 = new ComposableLambdaImpl(1861384792, false, ThemeConstants.block13);
    public static final ComposableLambdaImpl lambda4 = new ComposableLambdaImpl(1984666458, false, ThemeConstants.block14);
    /**
     * Only this field and the next draw on ChatMessage.
     */
    public static final ComposableLambdaImpl lambda5 = new ComposableLambdaImpl(-188736929, false, ChatMessage.block7);
    public static final ComposableLambdaImpl lambda6 = new ComposableLambdaImpl(2020387552, false, ChatMessage.block8);
    public static final ComposableLambdaImpl lambda7 = new ComposableLambdaImpl(-1411498213, false, ThemeConstants.block15);
    public static final ComposableLambdaImpl lambda8 = new ComposableLambdaImpl(-1938637456, false, ThemeConstants.block16);

}
