package app.navigation;

import E3.I_2;
import S7.E_2;
import f8.a;

/** Navigation callback; the action field selects the destination route. */
public final class RouteNavigator implements a {

    /**
     * Values 0 to 28 map to the routes below, and any other value calls navController.n(). Several
     * actions share a route: 6 and 28 open billing, 13 and 15 open ai_hub, and 24 and 25 open
     * ocr?source=gallery. Changing one of a pair does not change the other.
     */
    public final int action;

    public final I_2 navController;

    public RouteNavigator(I_2 navController, int action) {
        this.action = action;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Every I_2.m call in this switch passes null and 6 after the route, unchanged
                // across actions.
                I_2.m(this.navController, "todo_history", null, 6);
                return E_2.a;
            case 1: {
                I_2 navController = this.navController;
                NavGraphLambda2 navGraphLambda2 = new NavGraphLambda2(19);
                // Action 1 goes through navController.l with a NavGraphLambda2 built from 19, not
                // through I_2.m like the rest.
                navController.l(navGraphLambda2, "record");
                return E_2.a;
            }
            case 2:
                I_2.m(this.navController, "child_classroom", null, 6);
                return E_2.a;
            case 3:
                I_2.m(this.navController, "quick_text", null, 6);
                return E_2.a;
            case 4:
                I_2.m(this.navController, "internal_audio", null, 6);
                return E_2.a;
            case 5:
                I_2.m(this.navController, "web_capture", null, 6);
                return E_2.a;
            case 6:
                I_2.m(this.navController, "billing", null, 6);
                return E_2.a;
            case 7:
                I_2.m(this.navController, "semantic", null, 6);
                return E_2.a;
            case 8:
                I_2.m(this.navController, "admin", null, 6);
                return E_2.a;
            case 9:
                I_2.m(this.navController, "devices", null, 6);
                return E_2.a;
            case 10:
                I_2.m(this.navController, "settings", null, 6);
                return E_2.a;
            case 11:
                I_2.m(this.navController, "topics", null, 6);
                return E_2.a;
            case 12:
                I_2.m(this.navController, "search", null, 6);
                return E_2.a;
            case 13:
                I_2.m(this.navController, "ai_hub", null, 6);
                return E_2.a;
            case 14:
                I_2.m(this.navController, "scan", null, 6);
                return E_2.a;
            case 15:
                I_2.m(this.navController, "ai_hub", null, 6);
                return E_2.a;
            case 16:
                I_2.m(this.navController, "tags", null, 6);
                return E_2.a;
            case 17:
                I_2.m(this.navController, "todos", null, 6);
                return E_2.a;
            case 18:
                I_2.m(this.navController, "memo", null, 6);
                return E_2.a;
            case 19:
                I_2.m(this.navController, "library", null, 6);
                return E_2.a;
            case 20:
                I_2.m(this.navController, "more_functions", null, 6);
                return E_2.a;
            case 21:
                I_2.m(this.navController, "capture_center", null, 6);
                return E_2.a;
            case 22:
                I_2.m(this.navController, "templates", null, 6);
                return E_2.a;
            case 23:
                // The source query parameter is part of the route string itself. Camera and
                // gallery differ only in that value.
                I_2.m(this.navController, "ocr?source=camera", null, 6);
                return E_2.a;
            case 24:
                I_2.m(this.navController, "ocr?source=gallery", null, 6);
                return E_2.a;
            case 25:
                I_2.m(this.navController, "ocr?source=gallery", null, 6);
                return E_2.a;
            case 26:
                I_2.m(this.navController, "import_audio", null, 6);
                return E_2.a;
            case 27:
                I_2.m(this.navController, "template_create", null, 6);
                return E_2.a;
            case 28:
                I_2.m(this.navController, "billing", null, 6);
                return E_2.a;
            default:
                this.navController.n();
                return E_2.a;
        }
    }
}
