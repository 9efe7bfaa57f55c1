/*
 * Stores a TranscriptionStreamState, a Modifier and a flag word, and calls
 * app.util2.SmartCardProgress.renderProgress with them when invoked with a Composer and an
 * Integer, then returns Unit. Before the call the flag word gets bit 1 ORed in and passes through
 * runtime.ChangedFlags.update.
 */
package app.ui.note;

public final class PreviewRenderer implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final TranscriptionStreamState renderer;
    public final androidx.compose.ui.Modifier modifier;
    public final int flags;

    public PreviewRenderer(TranscriptionStreamState renderer, androidx.compose.ui.Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.renderer = renderer;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        // The second argument must be an Integer; the next line only casts and null-checks it.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) param1;
        ((Integer) param2).getClass();
        // Every kind takes the same path; for example flags = 4 reaches update as 5.
        switch (kind) {
            case 0:
                int changedFlags = this.flags | 1;
                int changed = runtime.ChangedFlags.update(changedFlags);
                app.util2.SmartCardProgress.renderProgress(this.renderer, this.modifier, composer, changed);
                return kotlin.Unit.INSTANCE;
            default:
                int changedFlags2 = this.flags | 1;
                int changed2 = runtime.ChangedFlags.update(changedFlags2);
                app.util2.SmartCardProgress.renderProgress(this.renderer, this.modifier, composer, changed2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
