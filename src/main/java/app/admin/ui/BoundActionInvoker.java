/*
 * Packs two captured objects, a variant number and Compose change flags into one Function2 that,
 * when invoked with a Composer and an Integer, calls one of eighteen composable functions. The
 * variant picks the target, and the two stored objects are cast to that target's parameter types.
 * The stored flags, with bit 0 set and passed through updateChangedFlags, become the target's
 * flags argument. The constructors only store values, so a wrong object type or order shows up as
 * a ClassCastException at invoke time, not when the invoker is built, and every branch returns
 * Unit.INSTANCE.
 */
package app.admin.ui;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;

import app.ask.AskBubble;

import app.assistant.AssistantConversationsViewModel;

import app.data.repository.NoteRepository;

import app.legal.AssistantIcon;

import app.devices.ui.DevicePairingScreenKt;

import app.util.AdminScreenKt;
import app.util.AssistantPanelKt;
import app.util.AssistantScreens;
import app.util.AudioPlayerUi;
import app.util.BillingScreensKt;
import app.util.NotePager;
import app.util.TemplateEditorKt;

import app.util2.ExportShareUtils;
import app.util2.LabeledContentKt;
import app.util2.RecordingScreenKt;
import app.util2.ResultsPanelKt;

import app.ui.note.NoteDetailScreenKt;

import app.notes.ui2.RecordingViewModel;

import app.storage.LocalMeshPeerSession;

import app.scan.LocalMeshScanPayload;

import app.audio.ShareTarget;

import app.template.TemplateFormState;

import app.chat2.SearchChatBubble;

import app.calendar.ui.CalendarScreenKt;

import com.altalio.app.data.model.AdminStatsDto;
import com.altalio.app.data.model.AssistantConversationDto;
import com.altalio.app.data.model.AudioMarkerDto;
import com.altalio.app.data.model.CreditOrderDto;
import com.altalio.app.data.model.LinkDto;
import com.altalio.app.data.model.TodoDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundActionInvoker implements Function2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 16, negative ones included, falls to
     * the default branch and calls NavIconButton.
     */
    public final int variant;
    /**
     * Change flags captured when the invoker was built; invoke uses these rather than the Integer
     * it receives.
     */
    public final int changed;
    /**
     * First argument of the target; its required type depends on the variant, e.g. AdminStatsDto
     * for 0, a Function1 for 2 and 13, and a Function0 for 15.
     */
    public final Object first;
    /**
     * Second argument of the target: usually a Function0 callback, but a String for 0, 9 and 12, a
     * view model for 2 and 13, a NoteRepository for 15 and a Function1 for 16.
     */
    public final Object second;

    /**
     * Argument order is first object, second object, flags, variant; swapping the two ints, e.g.
     * (a, b, 3, 0) versus (a, b, 0, 3), silently picks a different target and different flags.
     */
    public BoundActionInvoker(Object obj, Object obj2, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    // Variant 12: a text together with a composable content lambda.
    public BoundActionInvoker(String text, ComposableLambda content, int changed) {
        // The text goes into second and the content into first, the reverse of the parameter
        // order, because case 12 reads the content from first and the text from second.
        this.variant = 12;
        this.second = text;
        this.first = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both casts run before the switch, so a first argument that is not a Composer throws
        // ClassCastException whatever the variant.
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Only checked for null below; its value never reaches any target.
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0: {
                // Calling intValue only dereferences the Integer, so a null throws
                // NullPointerException before anything is composed; the result is dropped, and
                // branches using getClass do the same check.
                changed.intValue();
                // ORing in 1 sets bit 0 of the stored flags before updateChangedFlags adjusts
                // them, e.g. stored 6 becomes 7, while a value that already has bit 0 set, like 7,
                // stays 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // A null in either field is passed on as null, since a cast accepts null.
                AdminScreenKt.AdminStatsCard((AdminStatsDto) this.first, (String) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AssistantPanelKt.ChatMessage((AskBubble) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here the callback comes first and the view model second, the reverse of most
                // other branches; cases 13 and 15 use the same order.
                AssistantScreens.ConversationList((Function1) this.first, (AssistantConversationsViewModel) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AssistantScreens.ConversationItem((AssistantConversationDto) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AudioPlayerUi.MarkerItem((AudioMarkerDto) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BillingScreensKt.showCreditOrder((CreditOrderDto) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DevicePairingScreenKt.DevicePairingContent((LocalMeshScanPayload) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DevicePairingScreenKt.DeviceTypeRow((LocalMeshPeerSession) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExportShareUtils.ExportButton((ShareTarget) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.ToolbarIcon((AssistantIcon) this.first, (String) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.LinkItem((LinkDto) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.TodoItem((TodoDto) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The content is cast to Function2 and then to ComposableLambda. Both casts must succeed, so
                // any other Function2 implementation throws here.
                ComposableLambda content = (ComposableLambda) (Function2) this.first;
                LabeledContentKt.LabeledContent((String) this.second, content, composer, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RecordingScreenKt.RecordingRoute((Function1) this.first, (RecordingViewModel) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ResultsPanelKt.MessageBubble((SearchChatBubble) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Same order as case 2: the Function0 from first, the NoteRepository from second.
                NotePager.NotePagerContent((Function0) this.first, (NoteRepository) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The only branch whose second object must be a Function1.
                TemplateEditorKt.TemplateEditor((TemplateFormState) this.first, (Function1) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached for variant 17 and for every value not listed above.
            default: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Uses the same AssistantIcon type as case 9, but paired with a Function0 instead
                // of a String.
                CalendarScreenKt.NavIconButton((AssistantIcon) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
