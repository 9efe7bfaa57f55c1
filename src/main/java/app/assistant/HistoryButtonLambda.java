/*
 * Holds one shared ComposableLambdaImpl wrapping ActionButtonContent.HistoryButton, created once
 * when the class is initialised.
 */
package app.assistant;

public abstract class HistoryButtonLambda {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultState =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(837894666, false, ActionButtonContent.HistoryButton);
}
