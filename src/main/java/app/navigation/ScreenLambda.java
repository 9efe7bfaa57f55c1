/*
 * Puts twenty composable screen entry points behind one Function2 class, whose integer id picks
 * the branch to run. Twenty shared static instances, ids 0 to 19, are created when the class
 * loads. invoke receives a Composer and a number, and either lets the composer skip to the end of
 * its group or runs the branch for its id. Ids 0 to 18 have their own cases, while id 19 and any
 * other id fall to the default, which calls TopicScreens.TopicsScreen.
 */
package app.navigation;

import app.invite.InvitePosterScreenKt;
import app.util.AdminScreenKt;
import app.util2.RecoveryScreenKt;
import app.notify.ui.NotificationSettingsSection;
import app.notion.ui.AccountHistoryKt;
import kotlin.Unit;


import app.calendar.ui.CalendarScreenKt;

import app.util2.AttachmentsScreenKt;
import app.util2.PdfPreviewKt;

import app.sync.ui.SyncQueueUi;

import app.notion.ui.FormatHelper;
import app.account.FeedbackContentKt;
import app.account.RedeemScreenKt;

import androidx.compose.runtime.Composer;

import app.util.ScopeScreenKt;
import app.util.TodoScreen;
import app.util.TopicScreens;

import app.notion.ui.NotionSettingsKt;
import app.notion.ui.TaggingSettingsKt;
import app.notion.ui.ThemeSettingsKt;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Shared instances, one per id. LambdaKeys wraps each of them exactly once, and reading
     * lambda0 there loads this class, so all twenty exist before any key is built.
     */
    public static final ScreenLambda lambda0 = new ScreenLambda(0);
    public static final ScreenLambda lambda1 = new ScreenLambda(1);
    public static final ScreenLambda lambda2 = new ScreenLambda(2);
    public static final ScreenLambda lambda3 = new ScreenLambda(3);
    public static final ScreenLambda lambda4 = new ScreenLambda(4);
    public static final ScreenLambda lambda5 = new ScreenLambda(5);
    public static final ScreenLambda lambda6 = new ScreenLambda(6);
    public static final ScreenLambda lambda7 = new ScreenLambda(7);
    public static final ScreenLambda lambda8 = new ScreenLambda(8);
    public static final ScreenLambda lambda9 = new ScreenLambda(9);
    public static final ScreenLambda lambda10 = new ScreenLambda(10);
    public static final ScreenLambda lambda11 = new ScreenLambda(11);
    public static final ScreenLambda lambda12 = new ScreenLambda(12);
    public static final ScreenLambda lambda13 = new ScreenLambda(13);
    public static final ScreenLambda lambda14 = new ScreenLambda(14);
    public static final ScreenLambda lambda15 = new ScreenLambda(15);
    public static final ScreenLambda lambda16 = new ScreenLambda(16);
    public static final ScreenLambda lambda17 = new ScreenLambda(17);
    public static final ScreenLambda lambda18 = new ScreenLambda(18);
    public static final ScreenLambda lambda19 = new ScreenLambda(19);
    /**
     * Set at construction and read only by the switch in invoke. The constructor is public, so ids
     * outside 0 to 19 are possible, and they behave like id 19.
     */
    public final int id;

    /**
     * Stores the id without checking it, because the switch in invoke accepts every value.
     */
    public ScreenLambda(int i) {
        this.id = i;
    }

    /**
     * Expects the Composer first and the number second. Arguments in the other order, or of other
     * types, fail with a ClassCastException at the casts in the chosen branch.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first argument to Composer and the second to Number, and returns
        // Unit.INSTANCE.
        switch (this.id) {
            case 0:
                // The cast happens before the skip test, so a first argument that is not a
                // Composer fails even when the group would have been skipped.
                Composer composer = (Composer) obj;
                // Only the low two bits of the second argument count. 6 & 3 gives 2, so with
                // composer.getSkipping() true the screen call is skipped and composer.skipToGroupEnd() runs instead. 7 &
                // 3 gives 3, so the screen is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // On this path the screen function is not called at all, and the composer
                    // moves to the end of the current group.
                    composer.skipToGroupEnd();
                } else {
                    // Called with null first and then 0 and 1 after the composer, the same
                    // four-argument shape as cases 11 and 14. The other screens called here take
                    // only the composer and 0.
                    PdfPreviewKt.PdfPreviewScreen(null, composer, 0, 1);
                }
                // Unit.INSTANCE comes back on both paths, so the caller cannot tell from the
                // result whether the screen ran.
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Passes the constant 0, as every other call here does, so the number received
                    // by invoke is never forwarded to a screen.
                    AdminScreenKt.AdminHome(composer2, 0);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    InvitePosterScreenKt.InvitePosterScreen(composer3, 0);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    NotionSettingsKt.NotionSettingsScreen(composer4, 0);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    TaggingSettingsKt.TaggingSettingsScreen(composer5, 0);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Id 5 is wrapped by LambdaKeys.key13, not key5, so the field index there does
                    // not match this case.
                    SyncQueueUi.SyncQueueScreen(composer6, 0);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    AccountHistoryKt.AccountHistoryScreen(composer7, 0);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    FormatHelper.FormatSettings(composer8, 0);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    ThemeSettingsKt.ThemeSettingsScreen(composer9, 0);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Unlike its neighbours, this call goes through the INSTANCE object of
                    // NotificationSettingsSection and not through a static function.
                    NotificationSettingsSection.INSTANCE.Content(composer10, 0);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    FeedbackContentKt.FeedbackContent(composer11, 0);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    AttachmentsScreenKt.ImageAttachmentsScreen(null, composer12, 0, 1);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    RedeemScreenKt.RedeemContent(composer13, 0);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // no file holds content.ContentDetail yet
                    // ContentDetailKt.ContentDetail(null, composer14, 0);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    ScopeScreenKt.scopeScreen(null, composer15, 0, 1);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // no file holds content.ContentEditor yet
                    // ContentEditorKt.ContentEditor(null, composer16, 0);
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    RecoveryScreenKt.RecoveryContent(composer17, 0);
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    CalendarScreenKt.CalendarScreen(composer18, 0);
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    TodoScreen.TodoListScreen(composer19, 0);
                }
                return Unit.INSTANCE;
            // Taken by lambda19 and by any instance built with an id outside 0 to 18, negatives
            // included, so all of these call TopicScreens.TopicsScreen.
            default:
                Composer composer20 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    TopicScreens.TopicsScreen(composer20, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
