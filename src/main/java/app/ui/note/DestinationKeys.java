/*
 * Holds five shared ComposableLambdaImpl constants. Each one wraps a single ComposeLambda member
 * under its own fixed integer key, with false as the second argument. They are built once in the
 * static initializer, so every caller reuses the same instances.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DestinationKeys {
    public static final ComposableLambdaImpl cancelButton;
    public static final ComposableLambdaImpl saveButton;
    public static final ComposableLambdaImpl deleteButton;
    public static final ComposableLambdaImpl confirmDeleteButton;
    public static final ComposableLambdaImpl addToBodyButton;

    static {
        // The fields are assigned in a different order from their declarations. This is harmless
        // because every field is set before class initialization completes.
        ComposeLambda comp = ComposeLambda.sfPatternProvider;
        addToBodyButton = new ComposableLambdaImpl(-837120712, false, comp);
        ComposeLambda comp2 = ComposeLambda.webLinkProvider;
        saveButton = new ComposableLambdaImpl(-1112491005, false, comp2);
        ComposeLambda comp3 = ComposeLambda.calendarItem;
        deleteButton = new ComposableLambdaImpl(-793296354, false, comp3);
        ComposeLambda comp4 = ComposeLambda.attachmentChip;
        confirmDeleteButton = new ComposableLambdaImpl(-706352043, false, comp4);
        ComposeLambda comp5 = ComposeLambda.editorToolbarPanel;
        cancelButton = new ComposableLambdaImpl(-1070560345, false, comp5);
    }
}
