/*
 * Two shared ComposableLambdaImpl constants, each wrapping one ComposeLambda member under a fixed
 * integer key, built once when the class initializes.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class MoreDestinationKeys {
    public static final ComposableLambdaImpl openNoteButton;
    public static final ComposableLambdaImpl removeButton;

    static {
        ComposeLambda comp = ComposeLambda.summary;
        openNoteButton = new ComposableLambdaImpl(-1930077215, false, comp);
        ComposeLambda comp2 = ComposeLambda.toneChips;
        removeButton = new ComposableLambdaImpl(1481165596, false, comp2);
    }
}
