package app.assistant;

public abstract class ItemHeaderLambda {
    /**
     * Built once when the class is initialised; every caller shares this instance.
     */
    public static final A0.d_2 alternateState =
            new A0.d_2(ActionButtonContent.ItemHeader, false, -1465324114);
}
