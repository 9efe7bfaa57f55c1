/*
 * Supplies NavHost destination content for three routes. Kind 0 and the default wrap a
 * ScreenContent body in ContentScaffold under a resource title, sharing this object's controller
 * and user state. Kind 1 shows ScanScreen with six navigation callbacks remembered against the
 * controller instance. There, only the peer-scan callback captures the user state.
 */
package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import androidx.compose.animation.AnimatedContentScope;

import kotlin.Unit;



import app.util.AppNavGraphKt;
import app.util2.QrScannerKt;
import app.scan.LocalMeshScanPayload;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * NavHost 的 composable 路由内容，按 kind 分发：
 * <ul>
 *   <li>kind 0 → ContentScaffold + ScreenContent(kind 0)</li>
 *   <li>kind 1 → QrScannerKt.ScanScreen</li>
 *   <li>其他 → ContentScaffold + ScreenContent(kind 1)</li>
 * </ul>
 */
public final class NavGraphRoute implements Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> {
    public final NavController navController;
    /**
     * Passed on to ScreenContent, which reads it as a LaunchPayload for kind 0 and a
     * LocalMeshScanPayload for kind 1, and captured by the peer-scan callback of kind 1.
     */
    public final MutableState userState;
    /**
     * Any value other than 0 and 1 selects the default branch.
     */
    public final int kind;

    public NavGraphRoute(NavController navController, MutableState userState, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.userState = userState;
    }

    @Override
    public Unit invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer changed) {
        switch (kind) {

            case 0: {
                // Throws when the back-stack entry is null; the entry is not otherwise read in
                // this branch.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // The title is resolved from a string resource through the Composer.
                String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131558554, composer, 0);
                MutableState userState = this.userState;
                NavController navController = this.navController;
                // rememberComposableLambda keeps one wrapper for its key across recompositions and
                // updates it with the ScreenContent built here, so ContentScaffold receives a
                // stable content lambda.
                AppNavGraphKt.ContentScaffold(title, navController,
                        (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(104345948, true, new ScreenContent(navController, userState, 0), composer, 0),
                        composer, 384);
                return Unit.INSTANCE;
            }

            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                composer.startReplaceableGroup(1548632461);
                NavController nav = this.navController;
                boolean invalid = composer.changedInstance(nav);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                // Each of the six callbacks follows the same pattern: a separate group, a fresh
                // changedInstance check on the controller, and a rebuild only when that instance
                // changes or the slot is empty.
                if (invalid || remembered == empty) {
                    remembered = new NoteRouteHandler(nav, 24);
                    composer.updateRememberedValue(remembered);
                }
                Function1<String, Unit> onImportFavorite = (Function1<String, Unit>) remembered;
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1548637235);
                boolean invalid2 = composer.changedInstance(nav);
                Object remembered2 = composer.rememberedValue();
                if (invalid2 || remembered2 == empty) {
                    remembered2 = new NoteRouteHandler(nav, 25);
                    composer.updateRememberedValue(remembered2);
                }
                Function1<String, Unit> onRenameDevice = (Function1<String, Unit>) remembered2;
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1548642141);
                boolean invalid3 = composer.changedInstance(nav);
                Object remembered3 = composer.rememberedValue();
                if (invalid3 || remembered3 == empty) {
                    remembered3 = new NoteRouteHandler(nav, 26);
                    composer.updateRememberedValue(remembered3);
                }
                Function1<String, Unit> onRemoveDevice = (Function1<String, Unit>) remembered3;
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1548644844);
                boolean invalid4 = composer.changedInstance(nav);
                Object remembered4 = composer.rememberedValue();
                if (invalid4 || remembered4 == empty) {
                    remembered4 = new AnalyticsEventAction(nav, 11);
                    composer.updateRememberedValue(remembered4);
                }
                Function0<Unit> onScanSelf = (Function0<Unit>) remembered4;
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1548653069);
                boolean invalid5 = composer.changedInstance(nav);
                Object remembered5 = composer.rememberedValue();
                // Only the controller is checked, so this callback keeps the userState it captured
                // when built until the controller instance changes.
                if (invalid5 || remembered5 == empty) {
                    MutableState mutableState = this.userState;
                    remembered5 = new DispatchFunction(nav, 0, mutableState);
                    composer.updateRememberedValue(remembered5);
                }
                Function1<LocalMeshScanPayload, Unit> onScanPeer = (Function1<LocalMeshScanPayload, Unit>) remembered5;
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1548662710);
                boolean invalid6 = composer.changedInstance(nav);
                Object remembered6 = composer.rememberedValue();
                if (invalid6 || remembered6 == empty) {
                    remembered6 = new AnalyticsEventAction(nav, 12);
                    composer.updateRememberedValue(remembered6);
                }
                Function0<Unit> onOpenDiscover = (Function0<Unit>) remembered6;
                composer.endReplaceableGroup();
                // Arguments follow ScanScreen's order: three String callbacks, the scan-self
                // action, the peer-scan handler and the discover action. The final 0 is its
                // changed mask.
                QrScannerKt.ScanScreen(onImportFavorite, onRenameDevice,
                        onRemoveDevice, onScanSelf, onScanPeer, onOpenDiscover, composer, 0);
                return Unit.INSTANCE;
            }

            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // Uses the same layout as kind 0, with a different title resource and
                // ScreenContent kind 1, which renders device pairing.
                String title2 = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131558838, composer, 0);
                MutableState userState2 = this.userState;
                NavController navController2 = this.navController;
                AppNavGraphKt.ContentScaffold(title2, navController2,
                        (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1245389183, true, new ScreenContent(navController2, userState2, 1), composer, 0),
                        composer, 384);
                return Unit.INSTANCE;
            }
        }
    }
}
