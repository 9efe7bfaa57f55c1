/*
 * Turns a fixed action number into one navigation step on a NavController. invoke either calls
 * navigate with a hard-coded route string (for action 1 together with a NavOptionsLambda) or pops
 * the back stack for unknown actions, then returns Unit.INSTANCE. Instances hold no other state,
 * so each one repeats the same step every time. ArgumentScreen creates them with actions 27 and 28
 * and caches them per controller. Routes are plain strings and must match destinations registered
 * in the navigation graph, or navigate fails at run time.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Navigation callback; the action field selects the destination route. */
public final class RouteNavigator implements Function0 {

    /**
     * Values 0 to 28 map to the routes below, and any other value calls navController.popBackStack(). Several
     * actions share a route: 6 and 28 open billing, 13 and 15 open ai_hub, and 24 and 25 open
     * ocr?source=gallery. Changing one of a pair does not change the other.
     */
    public final int action;

    /**
     * Target of every call; the instance stays tied to the controller it was built with.
     */
    public final NavController navController;

    public RouteNavigator(NavController navController, int action) {
        this.action = action;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Every NavController.m call in this switch passes null and 6 after the route, unchanged
                // across actions.
                this.navController.navigate("todo_history");
                return Unit.INSTANCE;
            case 1: {
                // Action 1 passes a NavOptionsLambda built from 19 to navigate, unlike the rest.
                this.navController.navigate("record", new NavOptionsLambda(19));
                return Unit.INSTANCE;
            }
            case 2:
                this.navController.navigate("child_classroom");
                return Unit.INSTANCE;
            case 3:
                this.navController.navigate("quick_text");
                return Unit.INSTANCE;
            case 4:
                this.navController.navigate("internal_audio");
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate("web_capture");
                return Unit.INSTANCE;
            case 6:
                this.navController.navigate("billing");
                return Unit.INSTANCE;
            case 7:
                this.navController.navigate("semantic");
                return Unit.INSTANCE;
            case 8:
                this.navController.navigate("admin");
                return Unit.INSTANCE;
            case 9:
                this.navController.navigate("devices");
                return Unit.INSTANCE;
            case 10:
                this.navController.navigate("settings");
                return Unit.INSTANCE;
            case 11:
                this.navController.navigate("topics");
                return Unit.INSTANCE;
            case 12:
                this.navController.navigate("search");
                return Unit.INSTANCE;
            case 13:
                this.navController.navigate("ai_hub");
                return Unit.INSTANCE;
            case 14:
                this.navController.navigate("scan");
                return Unit.INSTANCE;
            case 15:
                this.navController.navigate("ai_hub");
                return Unit.INSTANCE;
            case 16:
                this.navController.navigate("tags");
                return Unit.INSTANCE;
            case 17:
                this.navController.navigate("todos");
                return Unit.INSTANCE;
            case 18:
                this.navController.navigate("memo");
                return Unit.INSTANCE;
            case 19:
                this.navController.navigate("library");
                return Unit.INSTANCE;
            case 20:
                this.navController.navigate("more_functions");
                return Unit.INSTANCE;
            case 21:
                this.navController.navigate("capture_center");
                return Unit.INSTANCE;
            case 22:
                this.navController.navigate("templates");
                return Unit.INSTANCE;
            case 23:
                // Cases 23 to 25 put the source in the route's query string, so camera and gallery
                // reach the same ocr destination with different source values.
                this.navController.navigate("ocr?source=camera");
                return Unit.INSTANCE;
            case 24:
                this.navController.navigate("ocr?source=gallery");
                return Unit.INSTANCE;
            case 25:
                this.navController.navigate("ocr?source=gallery");
                return Unit.INSTANCE;
            case 26:
                this.navController.navigate("import_audio");
                return Unit.INSTANCE;
            case 27:
                // Reached from the template picker's create-template callback built in
                // ArgumentScreen.
                this.navController.navigate("template_create");
                return Unit.INSTANCE;
            case 28:
                // Also reached from the onBilling callback that ArgumentScreen hands to the
                // template picker.
                this.navController.navigate("billing");
                return Unit.INSTANCE;
            default:
                // Reached by any action outside 0 to 28, for example -1 or 29.
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
