package app.ui.note;

/**
 * Same pattern: two shared lambdas created once when the class loads.
 */
public abstract class MoreDestinationKeys {
    public static final A0.d_2 openNoteButton;
    public static final A0.d_2 removeButton;

    static {
        ComposeLambda comp = ComposeLambda.summary;
        openNoteButton = new A0.d_2(comp, false, -1930077215);
        ComposeLambda comp2 = ComposeLambda.toneChips;
        removeButton = new A0.d_2(comp2, false, 1481165596);
    }
}
