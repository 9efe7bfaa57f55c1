/*
 * Renders a single String through one of thirty branches chosen by a stored variant, when invoked
 * with a Composer and an Integer; two variants share a target, so twenty-nine distinct composables
 * are reachable. The text and flags are captured at construction. invoke checks the Integer for
 * null once, before dispatch. Every branch then computes the flags from the stored value with bit
 * 0 set and passes the text, composer and flags to its target before returning Unit.INSTANCE.
 */
package app.admin.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.assistant.NoteAssistantUi;

import app.devices.ui.DevicePairingScreenKt;

import app.util.AdminScreenKt;
import app.util.AudioPlayerUi;
import app.util.BillingScreensKt;
import app.util.NotesUiKt;
import app.util.SubscriptionUi;

import app.util2.AiResultViewKt;
import app.util2.ChildStatsKt;
import app.util2.DocumentComponentsKt;
import app.util2.ExportShareUtils;
import app.util2.NoteListComposablesKt;
import app.util2.NoteUiComponents;
import app.util2.RecordingScreenKt;

import app.ui.note.NoteDetailScreenKt;

import blockeditor.BlockEditorKt;

import app.sync.ui.SyncQueueUi;

import app.notion.ui.AccountHistoryKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringActionInvoker implements Function2 {
    public final int variant;
    /**
     * Flags fixed at construction; the only flags any target receives.
     */
    public final int changed;
    /**
     * Passed unchanged to every target; a null here is passed on, as no branch checks it.
     */
    public final String text;

    /**
     * Order is text, flags, variant; e.g. new StringActionInvoker(s, 0, 7) calls
     * AudioPlayerContent with s.
     */
    public StringActionInvoker(String str, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer above is only dereferenced, which throws NullPointerException on null; its
        // value is dropped and no branch repeats the check.
        String str = this.text;
        switch (variant) {
            case 0: {
                // Stored flags 2 give 2 | 1 = 3 before updateChangedFlags; ORing with 1 leaves odd
                // values such as 3 unchanged.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminScreenKt.AdminSection(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminScreenKt.AdminUserDetail(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteAssistantUi.AssistantTitle(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteAssistantUi.AssistantSubtitle(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // NotesUiKt, AiResultViewKt, RecordingScreenKt, BillingScreensKt and
                // DevicePairingScreenKt each expose more than one target here, and only the
                // variant chooses among them.
                NotesUiKt.markdownText(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotesUiKt.bulletItem(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotesUiKt.sectionTitle(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AudioPlayerUi.AudioPlayerContent(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BillingScreensKt.showTextLine(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BillingScreensKt.showBanner(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // SubscriptionUi.CaptionText and RecordingScreenKt.CaptionText in variant 20 are
                // separate functions that share a name.
                SubscriptionUi.CaptionText(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DevicePairingScreenKt.SectionTitle(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DevicePairingScreenKt.SubtitleText(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExportShareUtils.ExportScreen(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteUiComponents.Caption(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteListComposablesKt.LocationLabel(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChildStatsKt.PillLabel(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.OcrTextBlock(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DocumentComponentsKt.ExtractStatusLabel(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 19: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BlockEditorKt.RenderPrefix(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 20: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RecordingScreenKt.CaptionText(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 21: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RecordingScreenKt.BodyText(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 22: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.BulletList(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 23: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.MarkdownBody(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 24: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.SectionedContent(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 25: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.TodoPager(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 26: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Same call as variant 25, so the two variants behave identically.
                AiResultViewKt.TodoPager(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 27: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.SummaryContent(str, composer, flags);
                return Unit.INSTANCE;
            }
            case 28: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AccountHistoryKt.SectionText(str, composer, flags);
                return Unit.INSTANCE;
            }
            // Variant 29 and every value outside 0 to 28 end here.
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SyncQueueUi.showSectionTitle(str, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
