/*
 * Provides the body of one of three screens as a composable lambda. Each branch remembers its
 * navigation callbacks keyed on the NavController instance, then calls the screen with the stored
 * title and those callbacks. The two-argument constructor always selects the search screen. The
 * three-argument one takes kind from the caller, and any value other than 0 or 1 also reaches the
 * search branch.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;


import app.util2.SearchScreenKt;
import app.util2.SmartCardPanel;
import app.util2.MitaNoScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分发的 ({@code Composer},{@code Integer}) 内容 lambda：
 * <ul>
 *   <li>0 → MitaNoScreenKt.MitaNoScreen</li>
 *   <li>1 → SmartCardPanel.renderPanel</li>
 *   <li>2 → SearchScreenKt.SearchScreen</li>
 * </ul>
 */
public final class ComposableScreen implements Function2<Composer, Integer, Unit> {

    public final NavController navController;
    public final String title;
    public final int kind;

    /**
     * Fixes kind at 2, so this form always renders SearchScreen.
     */
    public ComposableScreen(NavController navController, String title) {
        this.kind = 2;
        this.navController = navController;
        this.title = title;
    }

    public ComposableScreen(String title, NavController navController, int kind) {
        this.kind = kind;
        this.title = title;
        this.navController = navController;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        switch (kind) {

            case 0: {
                // Skips the body when the low two bits of changed equal 2 and the Composer allows
                // skipping, leaving the earlier output in place. For example, changed 6 gives 6 &
                // 3 = 2 and may skip, while changed 3 gives 3 and always runs the body.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Each remembered value sits in its own replaceable group with a fixed key,
                    // and each start here is closed by endReplaceableGroup before the screen call,
                    // keeping the group structure balanced.
                    composer.startReplaceableGroup(-1142309959);
                    NavController nav = navController;
                    // The handler is rebuilt only when a different controller instance arrives or
                    // the slot is still empty. The callback therefore keeps its identity across
                    // recompositions and does not by itself make MitaNoScreen recompose.
                    boolean invalid = composer.changedInstance(nav);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new NoteRouteHandler(nav, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1<String, Unit> onBack = (Function1<String, Unit>) remembered;
                    composer.endReplaceableGroup();
                    // The screen call runs outside the group and passes 0 as its changed mask.
                    MitaNoScreenKt.MitaNoScreen(title, onBack, composer, 0);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(-1142226055);
                    NavController sp = navController;
                    // This check and the one in the next group are separate calls because each
                    // changedInstance call reads and records its own slot; both callbacks are
                    // rebuilt together when the controller instance changes.
                    boolean invalid2 = composer.changedInstance(sp);
                    Object remembered2 = composer.rememberedValue();
                    if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new NoteRouteHandler(sp, 21);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function1<String, Unit> onDeleted = (Function1<String, Unit>) remembered2;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-1142223471);
                    Object rememberedLikes = composer.rememberedValue();
                    if (composer.changedInstance(sp) || rememberedLikes == Composer.Companion.getEmpty()) {
                        // AnalyticsEventAction 4 opens the saved card library ("likes").
                        rememberedLikes = new AnalyticsEventAction(sp, 4);
                        composer.updateRememberedValue(rememberedLikes);
                    }
                    Function0<Unit> onOpenSavedCards = (Function0<Unit>) rememberedLikes;
                    composer.endReplaceableGroup();
                    // The saved-cards opener is passed before the delete handler, and both
                    // trailing ints are 0.
                    SmartCardPanel.renderPanel(title, onOpenSavedCards, onDeleted, composer, 0, 0);
                }
                return Unit.INSTANCE;
            }

            default: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(-1142111207);
                    NavController osp = navController;
                    boolean invalid3 = composer.changedInstance(osp);
                    Object remembered3 = composer.rememberedValue();
                    // The empty sentinel is fetched once and reused for both remember checks in
                    // this branch.
                    Object empty = Composer.Companion.getEmpty();
                    if (invalid3 || remembered3 == empty) {
                        remembered3 = new NoteRouteHandler(osp, 27);
                        composer.updateRememberedValue(remembered3);
                    }
                    Function1<String, Unit> onOpenNote = (Function1<String, Unit>) remembered3;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-1142108835);
                    // As in the first group, a different controller instance replaces the
                    // remembered search action; otherwise the same object is reused across
                    // recompositions.
                    boolean invalid4 = composer.changedInstance(osp);
                    Object remembered4 = composer.rememberedValue();
                    if (invalid4 || remembered4 == empty) {
                        remembered4 = new AnalyticsEventAction(osp, 14);
                        composer.updateRememberedValue(remembered4);
                    }
                    Function0<Unit> onSearch = (Function0<Unit>) remembered4;
                    composer.endReplaceableGroup();
                    // The note opener and the title lead; the remembered search callback is the back
                    // action, and the search callback and view model keep their defaults.
                    SearchScreenKt.SearchScreen(onOpenNote, title, onSearch, null, null, composer, 0, 24);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
