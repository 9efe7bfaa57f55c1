/*
 * Supplies the composable body for three note screens fed by the same "noteId" route argument.
 * Index 0 calls AudioPlayerUi.AudioPlayerContent, 1 ShareScreenKt.ShareScreen and any other index
 * ExportShareUtils.ExportScreen. Each branch applies the skip check, reads the argument from the
 * entry's bundle at composition time and passes it straight to its screen; no callbacks are built.
 */
package app.navigation;

import app.util.ShareScreenKt;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import android.os.BaseBundle;
import app.util.AudioPlayerUi;
import app.util2.ExportShareUtils;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/** Destination content driven by the "noteId" argument; the screen field selects which one. */
public final class NoteArgumentScreen implements Function2 {

    /**
     * Any value other than 0 or 1 selects the export screen.
     */
    public final int screen;

    public final NavBackStackEntry backStackEntry;

    public NoteArgumentScreen(NavBackStackEntry backStackEntry, int screen) {
        this.screen = screen;
        this.backStackEntry = backStackEntry;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // The body runs unless the low two bits of changedFlags equal 2 and composer.getSkipping()
                // returns true. For example, flags 6 give 6 & 3 = 2 and may go to composer.skipToGroupEnd(),
                // while flags 7 give 3 and always run the body.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    if (noteId == null) {
                        noteId = "";
                    }
                    AudioPlayerUi.AudioPlayerContent(noteId, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    // Unlike the other two branches, ShareScreen receives null rather than an
                    // empty string when the bundle or key is missing.
                    ShareScreenKt.ShareScreen(arguments != null ? arguments.getString("noteId") : null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    // The empty-string default is applied inline here, so a missing noteId reaches
                    // ExportScreen as "".
                    ExportShareUtils.ExportScreen(noteId == null ? "" : noteId, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
