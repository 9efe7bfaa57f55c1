package app.assistant;

public abstract class HistoryButtonLambda {
    /**
     * Built once when the class is initialised; every caller shares this instance.
     */
    public static final A0.d_2 defaultState =
            new A0.d_2(ActionButtonContent.HistoryButton, false, 837894666);
}
