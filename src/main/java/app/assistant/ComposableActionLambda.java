/*
 * Invoked with a Composer and a boxed Integer, it recasts the stored content block and passes it,
 * with a flags value computed from mask, to contentSurface, ContentCard or ContentFrame. The
 * Integer is checked for type but its value is not used.
 */
package app.assistant;

import app.util.ComposeComponents;
import app.util.NotesUiKt;
import app.util.TemplateHelper;

/**
 * Draws one of three content wrappers around the same androidx.compose.runtime.internal.ComposableLambdaImpl content. kind chooses the wrapper.
 */
public final class ComposableActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects contentSurface, 1 ContentCard, and any other value ContentFrame.
     */
    public final int kind;
    /**
     * Content block handed unchanged to the chosen wrapper; the field is typed Function3, but the
     * constructor fills it from a ComposableLambdaImpl.
     */
    public final kotlin.jvm.functions.Function3 state;
    /**
     * Flags captured at construction; every branch passes updateChangedFlags(mask | 1) rather than
     * the raw value.
     */
    public final int mask;

    /**
     * Only androidx.compose.runtime.internal.ComposableLambdaImpl is accepted here, which is what lets every branch cast state back to it.
     */
    public ComposableActionLambda(androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda, int i, int kind) {
        this.kind = kind;
        this.state = composableLambda;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer and dereferenced on the next line, but its value
        // is ignored, so a null or non-Integer argument throws.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                {
                    // Bit 0 is set before adjustment: mask 0 becomes 1, while mask 3 stays 3.
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    NotesUiKt.contentSurface((androidx.compose.runtime.internal.ComposableLambdaImpl) state, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    ComposeComponents.ContentCard((androidx.compose.runtime.internal.ComposableLambdaImpl) state, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    TemplateHelper.ContentFrame((androidx.compose.runtime.internal.ComposableLambdaImpl) state, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
