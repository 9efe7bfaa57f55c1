/*
 * Supplies the composable body for three argument-driven destinations, picked by the screen index
 * fixed at construction. Index 0 calls QrLoginKt.QrLoginScreen with the "token" argument, index 1
 * calls TemplateHelper.TemplatePickerScreen with "noteId", and any other index shows the template
 * create or edit form for "templateId". Each branch reads its argument from the back stack entry's
 * bundle at composition time. It then builds its callbacks through Compose's remember pattern, so
 * they survive recomposition and are rebuilt only when the NavController instance changes. The
 * callbacks are passed on to the screens, which decide when to invoke them.
 */
package app.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import android.os.BaseBundle;
import com.altalio.app.data.model.TemplateDto;
import app.util.TemplateHelper;
import app.util2.QrLoginKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/** Destination content that reads a route argument and wires navigation callbacks. */
public final class ArgumentScreen implements Function2 {

    /**
     * Branch selector read on every invoke; 0 and 1 have their own cases, and every other value,
     * negative ones included, falls through to the template form branch.
     */
    public final int screen;

    /**
     * Source of the route arguments; getArguments() is read afresh on each composition, and a null
     * bundle is handled the same way as a missing key.
     */
    public final NavBackStackEntry backStackEntry;

    /**
     * Handed to every callback built here and also used as their remember key, so a different
     * controller instance causes each cached callback to be rebuilt.
     */
    public final NavController navController;

    /**
     * Parameters come as entry, controller, index, so callers must pass the screen index last.
     */
    public ArgumentScreen(NavBackStackEntry backStackEntry, NavController navController, int screen) {
        this.screen = screen;
        this.backStackEntry = backStackEntry;
        this.navController = navController;
    }

    /**
     * Called by Compose with the Composer and a changed-flags Number; returns Unit.INSTANCE
     * whether the body ran or was skipped.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.screen) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // Same skip rule as the other screens: the body runs unless (changedFlags & 3) ==
                // 2 and composer.getSkipping() is true.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    String token = arguments != null ? arguments.getString("token") : null;
                    // A missing bundle and a missing key both end here, so QrLoginScreen receives
                    // a non-null string, empty when no token was passed.
                    if (token == null) {
                        token = "";
                    }
                    // The replace group brackets this remember slot; rememberedValue and
                    // updateRememberedValue are called between start and end so the cached
                    // callback is stored inside this group.
                    composer.startReplaceGroup(-1142129643);
                    NavController navController = this.navController;
                    boolean controllerChanged = composer.changedInstance(navController);
                    Object composerEmpty = Composer.Companion.getEmpty();
                    Object remembered = composer.rememberedValue();
                    // On first composition the slot still holds the Composer.Companion.getEmpty()
                    // sentinel, so the callback is built; afterwards it is rebuilt only when
                    // changedInstance reports a different controller, and otherwise the same
                    // object is handed to QrLoginScreen again.
                    if (controllerChanged || remembered == composerEmpty) {
                        remembered = new AnalyticsEventAction(navController, 13);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onAction = (Function0) remembered;
                    composer.endReplaceGroup();
                    QrLoginKt.QrLoginScreen(token, onAction, composer, 0);
                } else {
                    // Taken only when flags & 3 equal 2 and the composer reports it may skip; no
                    // argument is read and no callback is built on this path.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    // Unlike the other two branches, a missing noteId stays null here and is only
                    // replaced by an empty string at the TemplatePickerScreen call.
                    String noteId = arguments != null ? arguments.getString("noteId") : null;
                    composer.startReplaceGroup(-1141907580);
                    NavController navController = this.navController;
                    boolean controllerChanged = composer.changedInstance(navController);
                    // The sentinel fetched once here serves all four remember checks below.
                    Object composerEmpty = Composer.Companion.getEmpty();
                    Object rememberedCreate = composer.rememberedValue();
                    if (controllerChanged || rememberedCreate == composerEmpty) {
                        rememberedCreate = new RouteNavigator(navController, 27);
                        composer.updateRememberedValue(rememberedCreate);
                    }
                    Function0 onCreateTemplate = (Function0) rememberedCreate;
                    composer.endReplaceGroup();
                    // Each callback gets its own replace group so its cached value sits in a
                    // separate slot; all four are keyed on the navController instance alone.
                    composer.startReplaceGroup(-1141904764);
                    boolean firstRouterInvalid = composer.changedInstance(navController);
                    Object rememberedFirstRouter = composer.rememberedValue();
                    if (firstRouterInvalid || rememberedFirstRouter == composerEmpty) {
                        // The two routers share navController but take actions 8 and 9, and they
                        // are typed as Function1 rather than a.
                        rememberedFirstRouter = new NavigationRouter(navController, 8);
                        composer.updateRememberedValue(rememberedFirstRouter);
                    }
                    Function1 firstRouter = (Function1) rememberedFirstRouter;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1141902087);
                    boolean secondRouterInvalid = composer.changedInstance(navController);
                    Object rememberedSecondRouter = composer.rememberedValue();
                    if (secondRouterInvalid || rememberedSecondRouter == composerEmpty) {
                        rememberedSecondRouter = new NavigationRouter(navController, 9);
                        composer.updateRememberedValue(rememberedSecondRouter);
                    }
                    Function1 secondRouter = (Function1) rememberedSecondRouter;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1141899747);
                    boolean billingInvalid = composer.changedInstance(navController);
                    Object rememberedBilling = composer.rememberedValue();
                    if (billingInvalid || rememberedBilling == composerEmpty) {
                        rememberedBilling = new RouteNavigator(navController, 28);
                        composer.updateRememberedValue(rememberedBilling);
                    }
                    Function0 onBilling = (Function0) rememberedBilling;
                    composer.endReplaceGroup();
                    // The picker's back arrow pops; a generated note opens through the second
                    // router, a template's menu opens its editor through the first, and an
                    // exhausted quota opens billing; the new-template button opens the create form. The
                    // repository is left to its default.
                    Function1 editTemplate = template -> firstRouter.invoke(((TemplateDto) template).getId());
                    // The SettingsNavigator passed here is constructed anew each time this body
                    // runs rather than remembered, so the picker receives a fresh instance on
                    // every recomposition; a null noteId reaches the picker as "".
                    TemplateHelper.TemplatePickerScreen(noteId == null ? "" : noteId, new SettingsNavigator(navController, 0), secondRouter,
                            editTemplate, onBilling, null, onCreateTemplate, composer, 0, 32);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    BaseBundle arguments = this.backStackEntry.getArguments();
                    String templateId = arguments != null ? arguments.getString("templateId") : null;
                    // For example, templateId "t1" leads to TemplateEditorScreen("t1"), while a
                    // missing key, a missing bundle or an explicit empty value all become "" and
                    // lead to TemplateCreateScreen.
                    if (templateId == null) {
                        templateId = "";
                    }
                    composer.startReplaceGroup(-1141874989);
                    NavController navController = this.navController;
                    boolean controllerChanged = composer.changedInstance(navController);
                    Object composerEmpty = Composer.Companion.getEmpty();
                    Object remembered = composer.rememberedValue();
                    if (controllerChanged || remembered == composerEmpty) {
                        // SettingsNavigator action 0 calls navController.popBackStack() instead of naming a
                        // route.
                        remembered = new SettingsNavigator(navController, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onBack = (Function0) remembered;
                    composer.endReplaceGroup();
                    // template_create carries no templateId: the create form; template_editor edits the one named.
                    if (templateId.isEmpty()) app.template.TemplateEditorKt.TemplateCreateScreen(onBack, composer, 0);
                    else app.template.TemplateEditorKt.TemplateEditorScreen(templateId, onBack, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
