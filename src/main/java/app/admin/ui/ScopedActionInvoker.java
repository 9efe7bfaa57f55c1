/*
 * Wraps a variant number and stored Compose change flags in a Function2 whose invoke uses the
 * Integer it is given only as a null check. It sets bit 0 of the stored flags, passes them through
 * updateChangedFlags and calls the selected parameterless composable with the result. No object is
 * captured, so the variant alone decides what is drawn, and every branch returns Unit.INSTANCE.
 */
package app.admin.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.devices.ui.DevicePairingScreenKt;

import app.notes.ui2.ProgressDividerKt;

import app.ui.note.NoteDetailScreenKt;

import app.util.AdminScreenKt;
import app.util.AssistantPanelKt;
import app.util.ChatComponentsKt;
import app.util.ChatComposablesKt;
import app.util.ComposeComponents;
import app.util.LessonUploadScreenKt;
import app.util.NotesUiKt;

import app.util2.CaptureMenuKt;
import app.util2.DocumentComponentsKt;
import app.util2.NoteComposables;
import app.util2.NoteListComposablesKt;
import app.util2.NoteUiComponents;
import app.util2.RecoveryScreenKt;
import app.util2.ResultsPanelKt;
import app.util2.SearchScreenKt;

import app.notion.ui.AccountHistoryKt;
import app.notion.ui.FormatHelper;
import app.notion.ui.TaggingSettingsKt;
import app.notion.ui.ThemeSettingsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dispatches to one of thirty composable functions that each take only the flags and the composer.
 * The first argument must be an Composer and the second an Integer, or the casts throw when invoked.
 */
public final class ScopedActionInvoker implements Function2 {
    /**
     * Values 0 to 28 each select a named branch; 29 and every other value, negatives included,
     * call FormatPreview.
     */
    public final int variant;
    /**
     * Stored flags that feed every call; the incoming Integer never does.
     */
    public final int changed;

    /**
     * Flags first and variant second, the opposite of the field order: new ScopedActionInvoker(0,
     * 5) selects variant 5 with flags 0.
     */
    public ScopedActionInvoker(int i, int i2) {
        this.variant = i2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Each branch dereferences this only to make a null throw NullPointerException; its
        // numeric value is not used.
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0:
                changed.intValue();
                // AdminHome takes the composer first and the flags second; all other targets here
                // take the flags first, so the argument order must match each callee.
                AdminScreenKt.AdminHome(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                changed.getClass();
                // Built with flags 0, this branch passes 0 | 1 = 1 into updateChangedFlags;
                // getClass above is the same null check that intValue performs in other branches.
                AssistantPanelKt.AiLabel(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                AssistantPanelKt.HeaderBar(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                // AssistantPanelKt, ComposeComponents and ResultsPanelKt each have their own
                // LoadingIndicator; variants 3, 10 and 24 pick between them by class, not by name.
                AssistantPanelKt.LoadingIndicator(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 4:
                changed.intValue();
                ChatComponentsKt.EmptyChatState(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 5:
                changed.intValue();
                NotesUiKt.loadingState(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 6:
                changed.intValue();
                NotesUiKt.emptyState(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 7:
                changed.intValue();
                ChatComposablesKt.heroImage(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 8:
                changed.intValue();
                ChatComposablesKt.emptyPanel(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 9:
                changed.intValue();
                LessonUploadScreenKt.PlaceholderIcon(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 10:
                changed.intValue();
                ComposeComponents.LoadingIndicator(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 11:
                changed.intValue();
                DevicePairingScreenKt.EmptyDeviceState(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 12:
                changed.intValue();
                NoteUiComponents.ShowTypographyPreview(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 13:
                changed.intValue();
                NoteListComposablesKt.ThumbnailPlaceholder(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 14:
                changed.intValue();
                NoteListComposablesKt.NoteListSpacer(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 15:
                changed.getClass();
                // getClass here, as in case 1, only checks the Integer for null.
                NoteListComposablesKt.showHomeSkeleton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 16:
                changed.intValue();
                CaptureMenuKt.DragHandle(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 17:
                changed.intValue();
                SearchScreenKt.SearchScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 18:
                changed.intValue();
                NoteDetailScreenKt.LoadingPlaceholder(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 19:
                changed.intValue();
                NoteDetailScreenKt.LanguageSection(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 20:
                changed.intValue();
                DocumentComponentsKt.EmptyDocumentsState(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 21:
                changed.intValue();
                NoteComposables.Placeholder(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 22:
                changed.intValue();
                ProgressDividerKt.ProgressDivider(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 23:
                changed.intValue();
                RecoveryScreenKt.RecoveryContent(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 24:
                changed.intValue();
                ResultsPanelKt.LoadingIndicator(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 25:
                changed.intValue();
                ResultsPanelKt.IconPlaceholder(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 26:
                changed.intValue();
                // Variants 26 to 28 and the default branch all call into the app.notion.ui
                // package.
                AccountHistoryKt.AccountHistoryScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 27:
                changed.intValue();
                ThemeSettingsKt.ThemeSettingsScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 28:
                changed.intValue();
                TaggingSettingsKt.TaggingSettingsScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
            // Catches 29, the last target, as well as any out-of-range variant such as 30 or -1.
            default:
                changed.intValue();
                FormatHelper.FormatPreview(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
