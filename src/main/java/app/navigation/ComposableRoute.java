package app.navigation;

import E3.I_2;
import E3.l_2;
import R.k_2;
import S7.E_2;
import app.launch.LaunchPayload;
import app.util.AuthScreens;
import app.util.RegisterScreen;
import app.util2.PermissionScreensKt;
import app.util2.WelcomeComposables;
import compose.ComposeHelpers;
import f8.a;
import f8.g_2;
import s0.Q_2;
import s0.W_2;
import s0.n_2;
import s0.q_2;

/** Composable destination content; the screen field selects which destination is shown. */
public final class ComposableRoute implements g_2 {

    /**
     * Values 0, 1 and 2 pick the welcome, permissions and auth screens. Every other value,
     * negative ones included, falls to the register screen in the default branch.
     */
    public final int screen;

    public final LaunchPayload launchPayload;

    public final I_2 navController;

    public final a onAction;

    public final W_2 state;

    /**
     * Parameter order differs from field order. Callers pass screen, navController, onAction,
     * state and then launchPayload.
     */
    public ComposableRoute(int screen, I_2 navController, a onAction, W_2 state, LaunchPayload launchPayload) {
        this.screen = screen;
        this.launchPayload = launchPayload;
        this.navController = navController;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object f(Object scopeObject, Object entryObject, Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                k_2 composableScope = (k_2) scopeObject;
                l_2 navBackStackEntry = (l_2) entryObject;
                q_2 composer = (q_2) composerObject;
                ComposeHelpers.checkComposableArgs((Number) changedFlags, composableScope, "$this$composable", navBackStackEntry, "it");
                composer.a0(1548214042);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.i(launchPayload);
                I_2 navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.i(navController);
                a onAction = this.onAction;
                // Uses | rather than || so that all three checks run on every pass, whatever the
                // earlier ones return. If any check reports true, the callback is rebuilt.
                boolean invalid = controllerChanged | composer.g(onAction);
                Q_2 composerEmpty = n_2.a;
                Object remembered = composer.P();
                // The stored NavigateAction is reused unless a check reported true or the stored
                // value is composerEmpty. This keeps the same callback instance across passes.
                if (invalid || remembered == composerEmpty) {
                    // The first argument matches this case's screen value. state is passed in but
                    // never checked above, so a new state alone does not rebuild the callback.
                    remembered = new NavigateAction(0, navController, onAction, this.state, launchPayload);
                    composer.k0(remembered);
                }
                a onPrimary = (a) remembered;
                // The secondary callback is checked against navController only. A change to
                // launchPayload or onAction alone keeps the old AnalyticsEventAction.
                boolean secondaryInvalid = ComposeHelpers.nextGroupChanged(composer, false, 1548231299, navController);
                Object rememberedSecondary = composer.P();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    rememberedSecondary = new AnalyticsEventAction(navController, 1);
                    composer.k0(rememberedSecondary);
                }
                a onSecondary = (a) rememberedSecondary;
                composer.r(false);
                WelcomeComposables.WelcomeScreen(onPrimary, onSecondary, composer, 0);
                return E_2.a;
            }
            case 1: {
                k_2 composableScope = (k_2) scopeObject;
                l_2 navBackStackEntry = (l_2) entryObject;
                q_2 composer = (q_2) composerObject;
                ComposeHelpers.checkComposableArgs((Number) changedFlags, composableScope, "$this$composable", navBackStackEntry, "it");
                composer.a0(1548238394);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.i(launchPayload);
                I_2 navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.i(navController);
                a onAction = this.onAction;
                boolean invalid = controllerChanged | composer.g(onAction);
                Q_2 composerEmpty = n_2.a;
                Object remembered = composer.P();
                if (invalid || remembered == composerEmpty) {
                    remembered = new NavigateAction(1, navController, onAction, this.state, launchPayload);
                    composer.k0(remembered);
                }
                a onPrimary = (a) remembered;
                composer.r(false);
                // The permissions screen takes only the primary callback, so this case has no
                // secondary block.
                PermissionScreensKt.PermissionsScreen(onPrimary, composer, 0);
                return E_2.a;
            }
            case 2: {
                k_2 composableScope = (k_2) scopeObject;
                l_2 navBackStackEntry = (l_2) entryObject;
                q_2 composer = (q_2) composerObject;
                ComposeHelpers.checkComposableArgs((Number) changedFlags, composableScope, "$this$composable", navBackStackEntry, "it");
                composer.a0(1548258717);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.i(launchPayload);
                I_2 navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.i(navController);
                a onAction = this.onAction;
                boolean invalid = controllerChanged | composer.g(onAction);
                Q_2 composerEmpty = n_2.a;
                Object remembered = composer.P();
                if (invalid || remembered == composerEmpty) {
                    remembered = new NavigateAction(2, navController, onAction, this.state, launchPayload);
                    composer.k0(remembered);
                }
                a onPrimary = (a) remembered;
                boolean secondaryInvalid = ComposeHelpers.nextGroupChanged(composer, false, 1548273091, navController);
                Object rememberedSecondary = composer.P();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    rememberedSecondary = new AnalyticsEventAction(navController, 15);
                    composer.k0(rememberedSecondary);
                }
                a onSecondary = (a) rememberedSecondary;
                composer.r(false);
                AuthScreens.AuthScreen(onPrimary, onSecondary, composer, 0);
                return E_2.a;
            }
            default: {
                k_2 composableScope = (k_2) scopeObject;
                l_2 navBackStackEntry = (l_2) entryObject;
                q_2 composer = (q_2) composerObject;
                ComposeHelpers.checkComposableArgs((Number) changedFlags, composableScope, "$this$composable", navBackStackEntry, "it");
                composer.a0(1548280096);
                LaunchPayload launchPayload = this.launchPayload;
                boolean payloadChanged = composer.i(launchPayload);
                I_2 navController = this.navController;
                boolean controllerChanged = payloadChanged | composer.i(navController);
                a onAction = this.onAction;
                boolean invalid = controllerChanged | composer.g(onAction);
                Q_2 composerEmpty = n_2.a;
                Object remembered = composer.P();
                if (invalid || remembered == composerEmpty) {
                    // Passes 3 whatever the screen value, so screen 7 builds the same
                    // NavigateAction as screen 3.
                    remembered = new NavigateAction(3, navController, onAction, this.state, launchPayload);
                    composer.k0(remembered);
                }
                a onPrimary = (a) remembered;
                boolean secondaryInvalid = ComposeHelpers.nextGroupChanged(composer, false, 1548294520, navController);
                Object rememberedSecondary = composer.P();
                if (secondaryInvalid || rememberedSecondary == composerEmpty) {
                    rememberedSecondary = new AnalyticsEventAction(navController, 28);
                    composer.k0(rememberedSecondary);
                }
                a onSecondary = (a) rememberedSecondary;
                composer.r(false);
                RegisterScreen.Content(onPrimary, onSecondary, composer, 0);
                return E_2.a;
            }
        }
    }
}
