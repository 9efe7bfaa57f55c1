package app.navigation;

import E3.I_2;
import E3.l_2;
import S7.E_2;
import android.os.BaseBundle;
import app.util.SyncScheduler;
import app.util.TemplateHelper;
import app.util2.QrLoginKt;
import compose.ComposeHelpers;
import f8.a;
import f8.c_2;
import f8.e_2;
import s0.Q_2;
import s0.n_2;
import s0.q_2;

/** Destination content that reads a route argument and wires navigation callbacks. */
public final class ArgumentScreen implements e_2 {

    /**
     * 0 reads token for QR login and 1 reads noteId for the sync banner. Any other value reads
     * templateId for the template screen.
     */
    public final int screen;

    public final l_2 backStackEntry;

    public final I_2 navController;

    public ArgumentScreen(l_2 backStackEntry, I_2 navController, int screen) {
        this.screen = screen;
        this.backStackEntry = backStackEntry;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                q_2 composer = (q_2) composerObject;
                // Same skip rule as the other screens: the body runs unless (changedFlags & 3) ==
                // 2 and composer.F() is true.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    String token = arguments != null ? arguments.getString("token") : null;
                    if (token == null) {
                        token = "";
                    }
                    composer.a0(-1142129643);
                    I_2 navController = this.navController;
                    boolean controllerChanged = composer.i(navController);
                    Q_2 composerEmpty = n_2.a;
                    Object remembered = composer.P();
                    // The callback is rebuilt only when the navController check reports true or
                    // the stored value is composerEmpty. Otherwise AnalyticsEventAction 13 is
                    // reused.
                    if (controllerChanged || remembered == composerEmpty) {
                        remembered = new AnalyticsEventAction(navController, 13);
                        composer.k0(remembered);
                    }
                    a onAction = (a) remembered;
                    composer.r(false);
                    QrLoginKt.QrLoginScreen(token, onAction, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
            case 1: {
                q_2 composer = (q_2) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    // noteId is not defaulted here, so SyncStatusBanner may receive null.
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    composer.a0(-1141907580);
                    I_2 navController = this.navController;
                    boolean controllerChanged = composer.i(navController);
                    Q_2 composerEmpty = n_2.a;
                    Object rememberedCreate = composer.P();
                    if (controllerChanged || rememberedCreate == composerEmpty) {
                        // RouteNavigator action 27 navigates to template_create.
                        rememberedCreate = new RouteNavigator(navController, 27);
                        composer.k0(rememberedCreate);
                    }
                    a onCreateTemplate = (a) rememberedCreate;
                    boolean firstRouterInvalid = ComposeHelpers.nextGroupChanged(composer, false, -1141904764, navController);
                    Object rememberedFirstRouter = composer.P();
                    if (firstRouterInvalid || rememberedFirstRouter == composerEmpty) {
                        // The two routers share navController but take actions 8 and 9, and they
                        // are typed as c_2 rather than a.
                        rememberedFirstRouter = new NavigationRouter(navController, 8);
                        composer.k0(rememberedFirstRouter);
                    }
                    c_2 firstRouter = (c_2) rememberedFirstRouter;
                    boolean secondRouterInvalid = ComposeHelpers.nextGroupChanged(composer, false, -1141902087, navController);
                    Object rememberedSecondRouter = composer.P();
                    if (secondRouterInvalid || rememberedSecondRouter == composerEmpty) {
                        rememberedSecondRouter = new NavigationRouter(navController, 9);
                        composer.k0(rememberedSecondRouter);
                    }
                    c_2 secondRouter = (c_2) rememberedSecondRouter;
                    boolean billingInvalid = ComposeHelpers.nextGroupChanged(composer, false, -1141899747, navController);
                    Object rememberedBilling = composer.P();
                    if (billingInvalid || rememberedBilling == composerEmpty) {
                        // RouteNavigator action 28 navigates to billing.
                        rememberedBilling = new RouteNavigator(navController, 28);
                        composer.k0(rememberedBilling);
                    }
                    a onBilling = (a) rememberedBilling;
                    composer.r(false);
                    // The sixth argument is always null here.
                    SyncScheduler.SyncStatusBanner(noteId, onCreateTemplate, firstRouter, secondRouter, onBilling, null, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
            default: {
                q_2 composer = (q_2) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.F()) {
                    BaseBundle arguments = this.backStackEntry.c();
                    String templateId = arguments != null ? arguments.getString("templateId") : null;
                    // A missing templateId becomes an empty string.
                    if (templateId == null) {
                        templateId = "";
                    }
                    composer.a0(-1141874989);
                    I_2 navController = this.navController;
                    boolean controllerChanged = composer.i(navController);
                    Q_2 composerEmpty = n_2.a;
                    Object remembered = composer.P();
                    if (controllerChanged || remembered == composerEmpty) {
                        // SettingsNavigator action 0 calls navController.n() instead of naming a
                        // route.
                        remembered = new SettingsNavigator(navController, 0);
                        composer.k0(remembered);
                    }
                    a onBack = (a) remembered;
                    composer.r(false);
                    TemplateHelper.TemplateScreenShim(templateId, onBack, null, composer, 0);
                } else {
                    composer.U();
                }
                return E_2.a;
            }
        }
    }
}
