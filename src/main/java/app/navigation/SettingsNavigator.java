package app.navigation;

import E3.I_2;
import S7.E_2;
import app.util.AppNavGraphKt;
import f8.a;

/** Navigation callback for settings and account routes; the action field selects the route. */
public final class SettingsNavigator implements a {

    /**
     * Actions 0, 25 and 26 call navController.n(). Actions 2, 10 and any value outside 0 to 28
     * open billing. 1 and 21 open subscribe_management, and 5 and 24 open devices.
     */
    public final int action;

    public final I_2 navController;

    public SettingsNavigator(I_2 navController, int action) {
        this.action = action;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.navController.n();
                return E_2.a;
            case 1:
                I_2.m(this.navController, "subscribe_management", null, 6);
                return E_2.a;
            case 2:
                I_2.m(this.navController, "billing", null, 6);
                return E_2.a;
            case 3: {
                I_2 navController = this.navController;
                NavGraphLambda2 navGraphLambda2 = new NavGraphLambda2(24);
                // Login here and home in action 27 go through navController.l with NavGraphLambda2
                // values 24 and 26, not through I_2.m.
                navController.l(navGraphLambda2, "login");
                return E_2.a;
            }
            case 4:
                I_2.m(this.navController, "permissions", null, 6);
                return E_2.a;
            case 5:
                I_2.m(this.navController, "devices", null, 6);
                return E_2.a;
            case 6:
                I_2.m(this.navController, "invite", null, 6);
                return E_2.a;
            case 7:
                I_2.m(this.navController, "integrations", null, 6);
                return E_2.a;
            case 8:
                I_2.m(this.navController, "autotag_settings", null, 6);
                return E_2.a;
            case 9:
                I_2.m(this.navController, "sync_status", null, 6);
                return E_2.a;
            case 10:
                I_2.m(this.navController, "billing", null, 6);
                return E_2.a;
            case 11:
                I_2.m(this.navController, "account_history", null, 6);
                return E_2.a;
            case 12:
                I_2.m(this.navController, "cache_management", null, 6);
                return E_2.a;
            case 13:
                I_2.m(this.navController, "appearance", null, 6);
                return E_2.a;
            case 14:
                I_2.m(this.navController, "profile_settings", null, 6);
                return E_2.a;
            case 15:
                I_2.m(this.navController, "notification_settings", null, 6);
                return E_2.a;
            case 16:
                I_2.m(this.navController, "feedback", null, 6);
                return E_2.a;
            case 17:
                I_2.m(this.navController, "exchange", null, 6);
                return E_2.a;
            case 18:
                I_2.m(this.navController, "edu_jalnero", null, 6);
                return E_2.a;
            case 19:
                I_2.m(this.navController, "bind_email", null, 6);
                return E_2.a;
            case 20:
                I_2.m(this.navController, "bind_phone", null, 6);
                return E_2.a;
            case 21:
                I_2.m(this.navController, "subscribe_management", null, 6);
                return E_2.a;
            case 22:
                I_2.m(this.navController, "scan", null, 6);
                return E_2.a;
            case 23:
                I_2.m(this.navController, "invite_image", null, 6);
                return E_2.a;
            case 24:
                I_2.m(this.navController, "devices", null, 6);
                return E_2.a;
            case 25:
                this.navController.n();
                return E_2.a;
            case 26:
                this.navController.n();
                return E_2.a;
            case 27: {
                I_2 navController = this.navController;
                NavGraphLambda2 navGraphLambda2 = new NavGraphLambda2(26);
                navController.l(navGraphLambda2, "home");
                return E_2.a;
            }
            case 28:
                // Action 28 delegates to AppNavGraphKt.redirectToHomeIfSignedOut rather than
                // naming a route here.
                AppNavGraphKt.redirectToHomeIfSignedOut(this.navController);
                return E_2.a;
            default:
                // The default opens billing, not navController.n() as in RouteNavigator, so an
                // unknown action still opens a route.
                I_2.m(this.navController, "billing", null, 6);
                return E_2.a;
        }
    }
}
