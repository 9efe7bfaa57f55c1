/*
 * Maps a fixed action number to one settings or account navigation step. invoke either navigates
 * to a hard-coded route, pops the back stack, or hands the controller to
 * AppNavGraphKt.redirectToHomeIfSignedOut, and then returns Unit.INSTANCE. The action and
 * controller are final, so an instance repeats the same step on every call. ArgumentScreen builds
 * one with action 0 as the back callback for the template picker and the template forms. Only the
 * login and home routes are given a NavOptionsLambda.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.Unit;
import app.util.AppNavGraphKt;
import kotlin.jvm.functions.Function0;

/** Navigation callback for settings and account routes; the action field selects the route. */
public final class SettingsNavigator implements Function0 {

    /**
     * Actions 0, 25 and 26 call navController.popBackStack(). Actions 2, 10 and any value outside 0 to 28
     * open billing. 1 and 21 open subscribe_management, and 5 and 24 open devices.
     */
    public final int action;

    /**
     * Used by every branch, including action 28, which receives the controller itself rather than
     * a route.
     */
    public final NavController navController;

    /**
     * Takes the controller first and the action second, the same order as RouteNavigator's
     * constructor.
     */
    public SettingsNavigator(NavController navController, int action) {
        this.action = action;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.navController.navigate("subscribe_management");
                return Unit.INSTANCE;
            case 2:
                this.navController.navigate("billing");
                return Unit.INSTANCE;
            case 3: {
                // Login here and home in action 27 pass NavOptionsLambda values 24 and 26 to
                // navigate.
                this.navController.navigate("login", new NavOptionsLambda(24));
                return Unit.INSTANCE;
            }
            case 4:
                this.navController.navigate("permissions");
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate("devices");
                return Unit.INSTANCE;
            case 6:
                this.navController.navigate("invite");
                return Unit.INSTANCE;
            case 7:
                this.navController.navigate("integrations");
                return Unit.INSTANCE;
            case 8:
                this.navController.navigate("autotag_settings");
                return Unit.INSTANCE;
            case 9:
                this.navController.navigate("sync_status");
                return Unit.INSTANCE;
            case 10:
                this.navController.navigate("billing");
                return Unit.INSTANCE;
            case 11:
                this.navController.navigate("account_history");
                return Unit.INSTANCE;
            case 12:
                this.navController.navigate("cache_management");
                return Unit.INSTANCE;
            case 13:
                this.navController.navigate("appearance");
                return Unit.INSTANCE;
            case 14:
                this.navController.navigate("profile_settings");
                return Unit.INSTANCE;
            case 15:
                this.navController.navigate("notification_settings");
                return Unit.INSTANCE;
            case 16:
                this.navController.navigate("feedback");
                return Unit.INSTANCE;
            case 17:
                this.navController.navigate("exchange");
                return Unit.INSTANCE;
            case 18:
                this.navController.navigate("edu_jalnero");
                return Unit.INSTANCE;
            case 19:
                this.navController.navigate("bind_email");
                return Unit.INSTANCE;
            case 20:
                this.navController.navigate("bind_phone");
                return Unit.INSTANCE;
            case 21:
                this.navController.navigate("subscribe_management");
                return Unit.INSTANCE;
            case 22:
                // Opens the same scan route as RouteNavigator action 14.
                this.navController.navigate("scan");
                return Unit.INSTANCE;
            case 23:
                this.navController.navigate("invite_image");
                return Unit.INSTANCE;
            case 24:
                this.navController.navigate("devices");
                return Unit.INSTANCE;
            case 25:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 26:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 27: {
                this.navController.navigate("home", new NavOptionsLambda(26));
                return Unit.INSTANCE;
            }
            case 28:
                // The only branch that neither navigates directly nor pops; what it does is
                // decided inside redirectToHomeIfSignedOut.
                AppNavGraphKt.redirectToHomeIfSignedOut(this.navController);
                return Unit.INSTANCE;
            default:
                // The default opens billing, not navController.popBackStack() as in RouteNavigator, so an
                // unknown action still opens a route.
                this.navController.navigate("billing");
                return Unit.INSTANCE;
        }
    }
}
