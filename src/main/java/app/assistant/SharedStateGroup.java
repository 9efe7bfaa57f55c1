/*
 * Each field pairs a fixed integer with a content block, so callers reuse one instance instead of
 * building a new ComposableLambdaImpl.
 */
package app.assistant;

/**
 * Holds three shared androidx.compose.runtime.internal.ComposableLambdaImpl instances, each created once when the class is initialised.
 */
public abstract class SharedStateGroup {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl draftState =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(2069958657, false, EmptyStateContent.GeneratingState);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl pinnedState =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1364543472, false, EmptyStateContent.NoNotesState);
    /**
     * Wraps ActionButtonContent.RetryButton, unlike the two fields above, which wrap
     * EmptyStateContent blocks.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl archivedState =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(201407029, false, ActionButtonContent.RetryButton);
}
