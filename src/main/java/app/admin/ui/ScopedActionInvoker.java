package app.admin.ui;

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
 * The first argument must be an s0.q_2 and the second an Integer, or the casts throw when invoked.
 */
public final class ScopedActionInvoker implements Function2 {
    public final int variant;
    public final int changed;

    /**
     * Argument order is (changed, variant). The first int becomes the flags and the second picks
     * the target, so swapping them draws a different function.
     */
    public ScopedActionInvoker(int i, int i2) {
        this.variant = i2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        s0.q_2 composer = (s0.q_2) obj;
        // The caller's Integer is only unboxed or class-checked and its value is never used. Both
        // intValue and getClass throw NullPointerException on null, so a null fails every variant.
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0:
                changed.intValue();
                // Every case sets bit 0 on the stored value before passing it to h0, for example 4
                // becomes 5 and 5 stays 5. The value stored at construction is always the one
                // used, never the one the caller passes.
                AdminScreenKt.AdminHome(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 1:
                changed.getClass();
                AssistantPanelKt.AiLabel(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                AssistantPanelKt.HeaderBar(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                AssistantPanelKt.LoadingIndicator(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 4:
                changed.intValue();
                ChatComponentsKt.EmptyChatState(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 5:
                changed.intValue();
                NotesUiKt.loadingState(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 6:
                changed.intValue();
                NotesUiKt.emptyState(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 7:
                changed.intValue();
                ChatComposablesKt.heroImage(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 8:
                changed.intValue();
                ChatComposablesKt.emptyPanel(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 9:
                changed.intValue();
                LessonUploadScreenKt.PlaceholderIcon(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 10:
                changed.intValue();
                ComposeComponents.LoadingIndicator(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 11:
                changed.intValue();
                DevicePairingScreenKt.EmptyDeviceState(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 12:
                changed.intValue();
                NoteUiComponents.ShowTypographyPreview(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 13:
                changed.intValue();
                NoteListComposablesKt.ThumbnailPlaceholder(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 14:
                changed.intValue();
                NoteListComposablesKt.NoteListSpacer(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 15:
                changed.getClass();
                NoteListComposablesKt.showHomeSkeleton(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 16:
                changed.intValue();
                CaptureMenuKt.DragHandle(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 17:
                changed.intValue();
                SearchScreenKt.SearchScreen(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 18:
                changed.intValue();
                NoteDetailScreenKt.LoadingPlaceholder(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 19:
                changed.intValue();
                NoteDetailScreenKt.LanguageSection(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 20:
                changed.intValue();
                DocumentComponentsKt.EmptyDocumentsState(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 21:
                changed.intValue();
                NoteComposables.Placeholder(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 22:
                changed.intValue();
                ProgressDividerKt.ProgressDivider(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 23:
                changed.intValue();
                RecoveryScreenKt.RecoveryContent(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 24:
                changed.intValue();
                ResultsPanelKt.LoadingIndicator(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 25:
                changed.intValue();
                ResultsPanelKt.IconPlaceholder(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 26:
                changed.intValue();
                AccountHistoryKt.AccountHistoryScreen(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 27:
                changed.intValue();
                ThemeSettingsKt.ThemeSettingsScreen(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 28:
                changed.intValue();
                TaggingSettingsKt.TaggingSettingsScreen(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
            // Variant 29 and any other unlisted value, negatives included, end here. A mistyped
            // variant therefore shows FormatPreview rather than failing.
            default:
                changed.intValue();
                FormatHelper.FormatPreview(s0.e_2.h0(this.changed | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
