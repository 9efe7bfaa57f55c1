package app.navigation;

import S7.E_2;

import autotag.AutoTagSettingsKt;

import app.calendar.ui.CalendarScreenKt;

import app.util2.AttachmentsScreenKt;
import content.ContentDetailKt;
import content.ContentEditorKt;
import content.ContentListKt;
import app.util2.PdfPreviewKt;
import app.util2.RecoveryScreenKt;

import panels.PanelScreenKt;

import app.account.RedeemScreen;

import s0.q_2;

import app.util.ScopeScreenKt;
import screens.StartScreenKt;
import app.util.TodoScreen;
import app.util.TopicScreens;

import app.notion.ui.AccountHistoryKt;
import app.notion.ui.FormatHelper;
import app.notion.ui.NotionSettingsKt;
import app.notion.ui.TaggingSettingsKt;
import app.notion.ui.ThemeSettingsKt;
import settings.TopicTagViewModelKt;

/**
 * Two-argument callback whose id, fixed at construction, picks one screen to render. Ids 0 to 19
 * are shared as the static instances below.
 */
public final class ScreenLambda implements f8.e_2 {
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
    public final int id;

    /**
     * Ids below 0 or above 18 all take the default branch.
     */
    public ScreenLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first argument to q_2 and the second to Number, and returns
        // E_2.a.
        switch (this.id) {
            case 0:
                q_2 composer = (q_2) obj;
                // Only the low two bits of the second argument count. 6 & 3 gives 2, so with
                // composer.F() true the screen call is skipped and composer.U() runs instead. 7 &
                // 3 gives 3, so the screen is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.U();
                } else {
                    // The screen is called with null as its first argument and 0 as its last.
                    PdfPreviewKt.PdfPreview(null, composer, 0);
                }
                return E_2.a;
            case 1:
                q_2 composer2 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.F()) {
                    composer2.U();
                } else {
                    // Here the integer 0 comes first and the composer second, unlike case 0.
                    StartScreenKt.StartScreen(0, composer2);
                }
                return E_2.a;
            case 2:
                q_2 composer3 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.F()) {
                    composer3.U();
                } else {
                    ContentListKt.ContentList(0, composer3);
                }
                return E_2.a;
            case 3:
                q_2 composer4 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.F()) {
                    composer4.U();
                } else {
                    NotionSettingsKt.NotionSettingsScreen(0, composer4);
                }
                return E_2.a;
            case 4:
                q_2 composer5 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.F()) {
                    composer5.U();
                } else {
                    TaggingSettingsKt.TaggingSettingsScreen(0, composer5);
                }
                return E_2.a;
            case 5:
                q_2 composer6 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.F()) {
                    composer6.U();
                } else {
                    PanelScreenKt.PanelScreen(0, composer6);
                }
                return E_2.a;
            case 6:
                q_2 composer7 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.F()) {
                    composer7.U();
                } else {
                    AccountHistoryKt.AccountHistoryScreen(0, composer7);
                }
                return E_2.a;
            case 7:
                q_2 composer8 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.F()) {
                    composer8.U();
                } else {
                    FormatHelper.FormatSettings(0, composer8);
                }
                return E_2.a;
            case 8:
                q_2 composer9 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.F()) {
                    composer9.U();
                } else {
                    ThemeSettingsKt.ThemeSettingsScreen(0, composer9);
                }
                return E_2.a;
            case 9:
                q_2 composer10 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.F()) {
                    composer10.U();
                } else {
                    AutoTagSettingsKt.AutoTagSettingsScreen(0, composer10);
                }
                return E_2.a;
            case 10:
                q_2 composer11 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.F()) {
                    composer11.U();
                } else {
                    TopicTagViewModelKt.TopicTagScreen(0, composer11);
                }
                return E_2.a;
            case 11:
                q_2 composer12 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.F()) {
                    composer12.U();
                } else {
                    AttachmentsScreenKt.ImageAttachmentsScreen(null, composer12, 0);
                }
                return E_2.a;
            case 12:
                q_2 composer13 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.F()) {
                    composer13.U();
                } else {
                    RedeemScreen.RedeemContent(0, composer13);
                }
                return E_2.a;
            case 13:
                q_2 composer14 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.F()) {
                    composer14.U();
                } else {
                    ContentDetailKt.ContentDetail(null, composer14, 0);
                }
                return E_2.a;
            case 14:
                q_2 composer15 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.F()) {
                    composer15.U();
                } else {
                    ScopeScreenKt.scopeScreen(null, composer15, 0);
                }
                return E_2.a;
            case 15:
                q_2 composer16 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.F()) {
                    composer16.U();
                } else {
                    ContentEditorKt.ContentEditor(null, composer16, 0);
                }
                return E_2.a;
            case 16:
                q_2 composer17 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.F()) {
                    composer17.U();
                } else {
                    RecoveryScreenKt.RecoveryContent(0, composer17);
                }
                return E_2.a;
            case 17:
                q_2 composer18 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.F()) {
                    composer18.U();
                } else {
                    CalendarScreenKt.CalendarScreen(0, composer18);
                }
                return E_2.a;
            case 18:
                q_2 composer19 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.F()) {
                    composer19.U();
                } else {
                    TodoScreen.TodoListScreen(0, composer19);
                }
                return E_2.a;
            // Handles id 19 and every id not listed above.
            default:
                q_2 composer20 = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.F()) {
                    composer20.U();
                } else {
                    TopicScreens.TopicsScreen(0, composer20);
                }
                return E_2.a;
        }
    }
}
