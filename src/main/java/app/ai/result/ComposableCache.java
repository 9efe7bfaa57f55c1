package app.ai.result;

public abstract class ComposableCache {
    /**
     * Both entries are built once at class load and then shared.
     */
    public static final A0.d_2 primaryColors = new A0.d_2(DialogButtons.CancelButton, false, 458442564);
    public static final A0.d_2 secondaryColors = new A0.d_2(DialogButtons.RotateButton, false, 184323186);
}
