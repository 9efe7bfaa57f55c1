package app.notes.ui2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds eight composable lambdas created once at class initialization. Each wraps either a
 * ThemeConstants block or a ChatMessage block in a ComposableLambdaImpl, with a fixed key and
 * tracking turned off; ThemeConstants supplies the first two and ChatMessage the other six.
 */
public abstract class ThemeTokensB {
    public static final ComposableLambdaImpl lambda1 = new ComposableLambdaImpl(1932954677, false, ThemeConstants.block9);
    public static final ComposableLambdaImpl lambda2 = new ComposableLambdaImpl(-1922445705, false, ThemeConstants.block10);
    /**
     * From here on the blocks come from ChatMessage rather than ThemeConstants.
     */
    public static final ComposableLambdaImpl lambda3 = new ComposableLambdaImpl(-643376122, false, ChatMessage.block1);
    public static final ComposableLambdaImpl lambda4 = new ComposableLambdaImpl(1044213034, false, ChatMessage.block2);
    public static final ComposableLambdaImpl lambda5 = new ComposableLambdaImpl(550466017, false, ChatMessage.block3);
    public static final ComposableLambdaImpl lambda6 = new ComposableLambdaImpl(-2079071582, false, ChatMessage.block4);
    public static final ComposableLambdaImpl lambda7 = new ComposableLambdaImpl(-118120197, false, ChatMessage.block5);
    public static final ComposableLambdaImpl lambda8 = new ComposableLambdaImpl(1122475260, false, ChatMessage.block6);

}
