/*
 * Binds one captured object, a variant number and Compose change flags into a Function2 that
 * renders one of nineteen single-argument composables when invoked with a Composer and an Integer.
 * invoke casts the stored object to the type the variant's target expects, derives the flags from
 * the stored value rather than the incoming Integer, and returns Unit.INSTANCE. Because the object
 * is held untyped, a mismatch between variant and object only surfaces as a ClassCastException at
 * invoke time.
 */
package app.admin.ui;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.assistant.AssistantViewModel;

import app.billing.PreviewLinkContinuation;

import app.ai.result.NoteEditViewModel;

import app.notes.edit.EditorViewModel;

import app.ui3.SettingsUiKt;

import edu.jalnero.EduOfferViewModel;

import app.welcome.FeatureInfo;

import app.util.AdminScreenKt;
import app.util.NotesUiKt;
import app.util.RootAwareScreen;
import app.util.BillingScreensKt;
import app.util.SubscriptionUi;
import app.util.ScopeScreenKt;

import app.util2.AttachmentsScreenKt;
import app.util2.ClassifyScreen;
import app.util2.WelcomeComposables;
import app.util2.NoteEditScreenKt;
import app.util2.OfferScreenKt;
import app.util2.ChildStatsKt;
import app.util2.NoteListComposablesKt;
import app.util2.PdfPreviewKt;

import com.altalio.app.data.model.AdminUserDto;
import com.altalio.app.data.model.AttachmentDto;
import com.altalio.app.data.model.AudioMarkerDto;
import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.ProductionReadinessItemDto;
import com.altalio.app.data.model.SubscriptionDto;
import com.altalio.app.data.model.SuggestedTodoDto;

import app.ui.note.ChildClassroomSentence;
import app.ui.note.ChildClassroomSummary;
import app.ui.note.NoteDetailScreenKt;
import app.ui.note.DocumentViewModel;
import app.ui.note.ChildClassroomFlashcard;

import app.cyvifen.CyviFenRule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObjectActionInvoker implements Function2 {
    /**
     * 0 to 17 select named branches; 18, any larger value and any negative value run the default
     * branch.
     */
    public final int variant;
    /**
     * Flags captured at construction and the only ones the target receives.
     */
    public final int changed;
    /**
     * Typed per variant: a data or UI object for most, a view model for 2, 5, 7, 9 and 15, and a
     * ComposableLambda for the default branch.
     */
    public final Object item;

    /**
     * Parameter order is object, flags, variant, so the flags come before the variant even though
     * the fields are declared the other way round.
     */
    public ObjectActionInvoker(Object obj, int i, int i2) {
        this.variant = i2;
        this.item = obj;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast before dispatch, so a first argument that is not a Composer
        // fails for every variant.
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Its value is ignored; each branch only dereferences it, so a null fails with
        // NullPointerException before the target runs.
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0: {
                // intValue here and getClass in the view model and default branches are the same
                // null check, and their results are discarded.
                changed.intValue();
                // Bit 0 is ORed in before updateChangedFlags, so stored flags of 4 become 5, and
                // flags that already have bit 0 set are left unchanged by the OR.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminScreenKt.AdminUserRow((AdminUserDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotesUiKt.suggestedTodoItem((SuggestedTodoDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScopeScreenKt.scopeScreen((AssistantViewModel) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BillingScreensKt.showItemCard((PreviewLinkContinuation) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscriptionUi.PlanCard((SubscriptionDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OfferScreenKt.OfferScreen((EduOfferViewModel) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteListComposablesKt.NoteCard((NoteDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AttachmentsScreenKt.ImageAttachmentsScreen((NoteEditViewModel) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The item is cast to CyviFenRule and handed over as is; a null item reaches the
                // target as null.
                ClassifyScreen.NoteGroupList((CyviFenRule) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteEditScreenKt.EditorScreen((EditorViewModel) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Cases 10 to 12 all go to ChildStatsKt, each with its own item type, so a variant
                // and its item type must be changed together.
                ChildStatsKt.InsightCard((ChildClassroomFlashcard) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChildStatsKt.MluSummary((ChildClassroomSummary) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChildStatsKt.ChatTurnRow((ChildClassroomSentence) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.AudioMarkerItem((AudioMarkerDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.AttachmentItem((AttachmentDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PdfPreviewKt.PdfPreviewScreen((DocumentViewModel) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WelcomeComposables.FeatureItem((FeatureInfo) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Variant 17 is the highest with its own branch; one more named case would take a
                // number the default branch now handles.
                SettingsUiKt.ReadinessItemRow((ProductionReadinessItemDto) this.item, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                // Same flag derivation as every named branch, from the stored value with bit 0
                // set.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Variant 18 and any unlisted value land here. The item must then be an ComposableLambda,
                // cast through Function2 first.
                RootAwareScreen.Content((ComposableLambda) (Function2) this.item, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
