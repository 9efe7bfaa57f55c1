package app.ui.note;

/**
 * Shared content lambdas, built once when the class loads. Each wraps one ComposeLambda with a
 * fixed int. The field names do not follow the provider names.
 */
public abstract class DestinationKeys {
    public static final A0.d_2 cancelButton;
    public static final A0.d_2 saveButton;
    public static final A0.d_2 deleteButton;
    public static final A0.d_2 confirmDeleteButton;
    public static final A0.d_2 addToBodyButton;

    static {
        ComposeLambda comp = ComposeLambda.sfPatternProvider;
        addToBodyButton = new A0.d_2(comp, false, -837120712);
        ComposeLambda comp2 = ComposeLambda.webLinkProvider;
        saveButton = new A0.d_2(comp2, false, -1112491005);
        ComposeLambda comp3 = ComposeLambda.calendarItem;
        deleteButton = new A0.d_2(comp3, false, -793296354);
        ComposeLambda comp4 = ComposeLambda.attachmentChip;
        confirmDeleteButton = new A0.d_2(comp4, false, -706352043);
        ComposeLambda comp5 = ComposeLambda.editorToolbarPanel;
        cancelButton = new A0.d_2(comp5, false, -1070560345);
    }
}
