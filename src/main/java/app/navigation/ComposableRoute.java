/*
 * Supplies the animated-destination body for four entry screens. Index 0 shows
 * WelcomeComposables.WelcomeScreen, 1 PermissionScreensKt.PermissionScreen, 2
 * AuthScreens.WelcomeHeader, and any other index RegisterScreen.Content. Compose calls invoke with
 * the AnimatedContentScope, the NavBackStackEntry, the Composer and the changed flags. Every
 * branch checks that the entry is non-null and remembers a primary NavigateAction built from the
 * shared controller, callback, state and launch payload. Except for the permission screen, each
 * branch also remembers a secondary AnalyticsEventAction built from the controller alone. No
 * branch consults the changed flags, so the body runs on every call.
 */
package app.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavBackStackEntry;
import androidx.compose.animation.AnimatedContentScope;
import kotlin.Unit;
import app.launch.LaunchPayload;
import app.util.AuthScreens;
import app.util.RegisterScreen;
import app.util2.PermissionScreensKt;
import app.util2.WelcomeComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

/** Composable destination content; the screen field selects which destination is shown. */
public final class ComposableRoute implements Function4 {

    /**
     * 0, 1 and 2 have their own branches; every other value shows RegisterScreen.Content.
     */
    public final int screen;

    /**
     * Passed into each primary NavigateAction and compared by identity, so a new payload object
     * causes the primary callback to be rebuilt.
     */
    public final LaunchPayload launchPayload;

    /**
     * Shared by both callbacks of a branch; a different instance causes each of them to be
     * rebuilt.
     */
    public final NavController navController;

    /**
     * Checked with composer.changed rather than changedInstance, so it invalidates the primary
     * callback when it is no longer equal, not merely when it is a different object.
     */
    public final Function0 onAction;

    /**
     * Forwarded to NavigateAction but never passed to any changed check, so swapping in another
     * MutableState keeps the earlier remembered callback, still holding the old state, until the
     * payload, controller or onAction changes.
     */
    public final MutableState state;

    /**
     * Arguments arrive as index, controller, callback, state, payload; the payload comes last even
     * though it is stored second.
     */
    public ComposableRoute(int screen, NavController navController, Function0 onAction, MutableState state, LaunchPayload launchPayload) {
        this.screen = screen;
        this.launchPayload = launchPayload;
        this.navController = navController;
        this.onAction = onAction;
        this.state = state;
    }

    /**
     * changedFlags is never read, and every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeObject, Object entryObject, Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                AnimatedContentScope composableScope = (AnimatedContentScope) scopeObject;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryObject;
                Composer composer = (Composer) composerObject;
                // Throws when Compose passes a null entry, before any group is opened.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                composer.startReplaceGroup(1548214042);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.changedInstance(launchPayload);
                NavController navController = this.navController;
                // The non-short-circuit | makes every changed call run even after an earlier one
                // returned true; each call records its value in the composer, so skipping one with
                // || would leave that slot out of step on the next composition.
                boolean controllerChanged = payloadChanged | composer.changedInstance(navController);
                Function0 onAction = this.onAction;
                boolean invalid = controllerChanged | composer.changed(onAction);
                Object composerEmpty = Composer.Companion.getEmpty();
                Object remembered = composer.rememberedValue();
                // On first composition the slot holds the empty sentinel and the callback is
                // built; later it is rebuilt only when one of the three checks above reported a
                // change.
                if (invalid || remembered == composerEmpty) {
                    remembered = new NavigateAction(0, navController, onAction, this.state, launchPayload);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onPrimary = (Function0) remembered;
                composer.endReplaceGroup();
                composer.startReplaceGroup(1548231299);
                // The secondary callback depends on the controller alone, so a changed payload or
                // onAction leaves it cached.
                boolean secondaryInvalid = composer.changedInstance(navController);
                Object rememberedSecondary = composer.rememberedValue();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    rememberedSecondary = new AnalyticsEventAction(navController, 1);
                    composer.updateRememberedValue(rememberedSecondary);
                }
                Function0 onSecondary = (Function0) rememberedSecondary;
                composer.endReplaceGroup();
                WelcomeComposables.WelcomeScreen(onPrimary, onSecondary, composer, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                AnimatedContentScope composableScope = (AnimatedContentScope) scopeObject;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryObject;
                Composer composer = (Composer) composerObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                composer.startReplaceGroup(1548238394);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.changedInstance(launchPayload);
                NavController navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.changedInstance(navController);
                Function0 onAction = this.onAction;
                boolean invalid = controllerChanged | composer.changed(onAction);
                Object composerEmpty = Composer.Companion.getEmpty();
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == composerEmpty) {
                    remembered = new NavigateAction(1, navController, onAction, this.state, launchPayload);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onPrimary = (Function0) remembered;
                composer.endReplaceGroup();
                // PermissionScreen takes only the primary callback, so this branch opens one
                // replace group where the others open two.
                PermissionScreensKt.PermissionScreen(onPrimary, composer, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                AnimatedContentScope composableScope = (AnimatedContentScope) scopeObject;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryObject;
                Composer composer = (Composer) composerObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                composer.startReplaceGroup(1548258717);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.changedInstance(launchPayload);
                NavController navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.changedInstance(navController);
                Function0 onAction = this.onAction;
                boolean invalid = controllerChanged | composer.changed(onAction);
                Object composerEmpty = Composer.Companion.getEmpty();
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == composerEmpty) {
                    remembered = new NavigateAction(2, navController, onAction, this.state, launchPayload);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onPrimary = (Function0) remembered;
                composer.endReplaceGroup();
                composer.startReplaceGroup(1548273091);
                boolean secondaryInvalid = composer.changedInstance(navController);
                Object rememberedSecondary = composer.rememberedValue();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    // Secondaries differ only in the AnalyticsEventAction index: 1 in branch 0, 15
                    // here and 28 in the default branch.
                    rememberedSecondary = new AnalyticsEventAction(navController, 15);
                    composer.updateRememberedValue(rememberedSecondary);
                }
                Function0 onSecondary = (Function0) rememberedSecondary;
                composer.endReplaceGroup();
                AuthScreens.WelcomeHeader(onPrimary, onSecondary, composer, 0);
                return Unit.INSTANCE;
            }
            default: {
                AnimatedContentScope composableScope = (AnimatedContentScope) scopeObject;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryObject;
                Composer composer = (Composer) composerObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                composer.startReplaceGroup(1548280096);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.changedInstance(launchPayload);
                NavController navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.changedInstance(navController);
                Function0 onAction = this.onAction;
                boolean invalid = controllerChanged | composer.changed(onAction);
                Object composerEmpty = Composer.Companion.getEmpty();
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == composerEmpty) {
                    // The default branch passes 3 whatever the screen value, so screen 3 and, for
                    // example, screen 9 build identical callbacks.
                    remembered = new NavigateAction(3, navController, onAction, this.state, launchPayload);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onPrimary = (Function0) remembered;
                composer.endReplaceGroup();
                composer.startReplaceGroup(1548294520);
                boolean secondaryInvalid = composer.changedInstance(navController);
                Object rememberedSecondary = composer.rememberedValue();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    rememberedSecondary = new AnalyticsEventAction(navController, 28);
                    composer.updateRememberedValue(rememberedSecondary);
                }
                Function0 onSecondary = (Function0) rememberedSecondary;
                composer.endReplaceGroup();
                RegisterScreen.Content(onPrimary, onSecondary, composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
