package app.navigation;

import E3.l_2;
import S7.E_2;
import android.os.BaseBundle;
import app.util.AudioPlayerUi;
import app.util.ShareScreenKt;
import app.util2.ExportShareUtils;
import f8.e_2;
import s0.q_2;

/** Destination content driven by the "noteId" argument; the screen field selects which one. */
public final class NoteArgumentScreen implements e_2 {

    public final int screen;

    public final l_2 backStackEntry;

    public NoteArgumentScreen(l_2 backStackEntry, int screen) {
        this.screen = screen;
        this.backStackEntry = backStackEntry;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                q_2 composer = (q_2) composerObject;
                // The body runs unless the low two bits of changedFlags equal 2 and composer.F()
                // returns true. For example, flags 6 give 6 & 3 = 2 and may go to composer.U(),
                // while flags 7 give 3 and always run the body.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    // A missing bundle and a missing key both end up as an empty id for the
                    // player.
                    if (noteId == null) {
                        noteId = "";
                    }
                    AudioPlayerUi.AudioPlayerContent(noteId, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
            case 1: {
                q_2 composer = (q_2) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    // Unlike the other two cases, a missing noteId reaches ShareScreen as null.
                    ShareScreenKt.ShareScreen(arguments != null ? arguments.getString("noteId") : null, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
            default: {
                q_2 composer = (q_2) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    ExportShareUtils.ExportScreen(noteId == null ? "" : noteId, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
        }
    }
}
