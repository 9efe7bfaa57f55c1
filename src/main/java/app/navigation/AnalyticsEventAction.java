package app.navigation;

import E3.I_2;

import S7.E_2;

import app.util.AppNavGraphKt;

/**
 * Zero-argument action whose id picks one call on tracker. Every branch returns E_2.a.
 */
public final class AnalyticsEventAction implements f8.a {
    public final I_2 tracker;
    public final int id;

    public AnalyticsEventAction(I_2 tracker, int id) {
        this.id = id;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        // Several ids share one behaviour. 0, 2, 3, 7, 8, 12 and 13 redirect; 5, 9, 14, 16, 17, 22
        // and 23 send "billing"; 1 and 15 send "register"; 18 and 20 send
        // "assistant_conversations". Changing a case label changes what that id does.
        switch (this.id) {
            case 0:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 1:
                I_2.m(this.tracker, "register", null, 6);
                return E_2.a;
            case 2:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 3:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 4:
                I_2.m(this.tracker, "likes", null, 6);
                return E_2.a;
            case 5:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 6:
                I_2.m(this.tracker, "template_create", null, 6);
                return E_2.a;
            case 7:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 8:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 9:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 10:
                I_2.m(this.tracker, "ai_hub", null, 6);
                return E_2.a;
            case 11:
                // Unlike the others, goes through tracker.l with a NavOptionsLambda(13) and
                // "devices".
                this.tracker.l(new NavOptionsLambda(13), "devices");
                return E_2.a;
            case 12:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 13:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return E_2.a;
            case 14:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 15:
                I_2.m(this.tracker, "register", null, 6);
                return E_2.a;
            case 16:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 17:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 18:
                I_2.m(this.tracker, "assistant_conversations", null, 6);
                return E_2.a;
            case 19:
                I_2.m(this.tracker, "daily_review", null, 6);
                return E_2.a;
            case 20:
                I_2.m(this.tracker, "assistant_conversations", null, 6);
                return E_2.a;
            case 21:
                I_2.m(this.tracker, "shell_echo", null, 6);
                return E_2.a;
            case 22:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 23:
                I_2.m(this.tracker, "billing", null, 6);
                return E_2.a;
            case 24:
                I_2.m(this.tracker, "autotag_settings", null, 6);
                return E_2.a;
            case 25:
                I_2.m(this.tracker, "topics", null, 6);
                return E_2.a;
            case 26:
                I_2.m(this.tracker, "tags", null, 6);
                return E_2.a;
            case 27:
                I_2.m(this.tracker, "sync_status", null, 6);
                return E_2.a;
            case 28:
                // The only branch that calls n() and passes no name.
                this.tracker.n();
                return E_2.a;
            default:
                I_2.m(this.tracker, "todo_calendar", null, 6);
                return E_2.a;
        }
    }
}
