/*
 * Holds one shared ComposableLambdaImpl wrapping ActionButtonContent.ItemHeader, created once when
 * the class is initialised.
 */
package app.assistant;

public abstract class ItemHeaderLambda {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl alternateState =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1465324114, false, ActionButtonContent.ItemHeader);
}
