/*
 * Turns a fixed integer id into one navigation step on the stored NavController, and runs that
 * step each time this Kotlin no-argument function is invoked. The constructor sets both fields
 * once, so every invoke of an instance repeats the same step. That step is a route string passed
 * to navigate, a call to AppNavGraphKt.redirectToHomeIfSignedOut with the controller, or a
 * back-stack pop.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import app.util.AppNavGraphKt;

/**
 * Zero-argument action whose id picks one call on tracker. Every branch returns Unit.INSTANCE.
 */
public final class AnalyticsEventAction implements kotlin.jvm.functions.Function0 {
    /**
     * The controller that every branch of invoke navigates, redirects or pops.
     */
    public final NavController tracker;
    /**
     * Chooses the branch in invoke. Ids 0 to 28 have their own cases, and any other value,
     * negatives included, takes the default.
     */
    public final int id;

    /**
     * Keeps the controller and id unchanged for the life of the action. Nothing here checks the
     * id, since invoke handles any value through its default branch.
     */
    public AnalyticsEventAction(NavController tracker, int id) {
        this.id = id;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        // Several ids share a target: 0, 2, 3, 7, 8, 12 and 13 all run the redirect helper; 5, 9,
        // 14, 16, 17, 22 and 23 all open "billing"; 1 and 15 open "register"; 18 and 20 open
        // "assistant_conversations". Changing one of these cases does not change its siblings.
        switch (this.id) {
            case 0:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 1:
                this.tracker.navigate("register");
                return Unit.INSTANCE;
            case 2:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 3:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 4:
                this.tracker.navigate("likes");
                return Unit.INSTANCE;
            case 5:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 6:
                this.tracker.navigate("template_create");
                return Unit.INSTANCE;
            case 7:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 8:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 9:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 10:
                this.tracker.navigate("ai_hub");
                return Unit.INSTANCE;
            case 11:
                // Unlike the others, passes a NavOptionsLambda(13) with "devices".
                this.tracker.navigate("devices", new NavOptionsLambda(13));
                return Unit.INSTANCE;
            case 12:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 13:
                AppNavGraphKt.redirectToHomeIfSignedOut(this.tracker);
                return Unit.INSTANCE;
            case 14:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 15:
                this.tracker.navigate("register");
                return Unit.INSTANCE;
            case 16:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 17:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 18:
                this.tracker.navigate("assistant_conversations");
                return Unit.INSTANCE;
            case 19:
                this.tracker.navigate("daily_review");
                return Unit.INSTANCE;
            case 20:
                this.tracker.navigate("assistant_conversations");
                return Unit.INSTANCE;
            case 21:
                this.tracker.navigate("shell_echo");
                return Unit.INSTANCE;
            case 22:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 23:
                this.tracker.navigate("billing");
                return Unit.INSTANCE;
            case 24:
                this.tracker.navigate("autotag_settings");
                return Unit.INSTANCE;
            case 25:
                this.tracker.navigate("topics");
                return Unit.INSTANCE;
            case 26:
                this.tracker.navigate("tags");
                return Unit.INSTANCE;
            case 27:
                this.tracker.navigate("sync_status");
                return Unit.INSTANCE;
            case 28:
                // The boolean result of popBackStack is dropped, so invoking with id 28 when
                // nothing can be popped still returns Unit.
                this.tracker.popBackStack();
                return Unit.INSTANCE;
            default:
                this.tracker.navigate("todo_calendar");
                return Unit.INSTANCE;
        }
    }
}
