/*
 * Provides three shared composable lambdas, each fixed at class load to an ActionButtonContent
 * variant under its own key: high uses OUTLINED_FIRST, medium FILLED and low OUTLINED_SECOND.
 */
package app.ocr;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TaskPriorities {
    public static final ComposableLambdaImpl high = new ComposableLambdaImpl(-1714815170, false, ActionButtonContent.OUTLINED_FIRST);
    public static final ComposableLambdaImpl medium = new ComposableLambdaImpl(-1280569806, false, ActionButtonContent.FILLED);
    public static final ComposableLambdaImpl low = new ComposableLambdaImpl(-1046162960, false, ActionButtonContent.OUTLINED_SECOND);
}
