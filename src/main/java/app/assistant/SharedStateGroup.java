package app.assistant;

/**
 * Holds three shared A0.d_2 instances, each created once when the class is initialised.
 */
public abstract class SharedStateGroup {
    public static final A0.d_2 draftState =
            new A0.d_2(EmptyStateContent.GeneratingState, false, 2069958657);
    public static final A0.d_2 pinnedState =
            new A0.d_2(EmptyStateContent.NoNotesState, false, -1364543472);
    public static final A0.d_2 archivedState =
            new A0.d_2(ActionButtonContent.RetryButton, false, 201407029);
}
