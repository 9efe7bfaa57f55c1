/*
 * Restart block shared by nineteen composables, each taking four arguments plus the Composer and a
 * changed mask. A constructor fills first to fourth and changedFlags, and actionIndex chooses the
 * composable and how the four objects are cast and ordered. The generic invoke unboxes the Integer
 * and calls the private overload, which computes the mask once and dispatches through the switch.
 */
package app.billing;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Function;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

import android.net.Uri;

import app.category.CategoryItem;
import app.data.repository.NoteRepository;
import app.launch.LaunchPayload;
import app.notes.ui2.NoteDetailScreenKt;
import app.ui3.SettingsUiKt;
import app.ui.note.ActionDialogState;
import app.ui.note.AiActionDialogs;
import app.ui.note.NoteDetailComponentsKt;
import app.util.BillingScreensKt;
import app.util.ComposeComponents;
import app.util.TagComposables;
import app.util2.AiResultActionsKt;
import app.util2.AiResultViews;
import app.util2.ClassifyScreen;
import app.util2.ImportPickerKt;
import app.util2.NoteListComposablesKt;
import app.util2.ResultsPanelKt;

import blockeditor.BlockEditorKt;
import blockeditor.BlockType;

import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.NoteSpeakerDto;
import com.altalio.app.data.model.SegmentDto;
import com.altalio.app.data.model.TagDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiActionLambda implements Function2 {
    // selects which composable is invoked
    public final int actionIndex;
    public final int changedFlags;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Puts the String in first and obj in second. This matches composables whose String is their
     * second argument, such as cases 4, 5, 11 and 15, which pass second before first.
     */
    public MultiActionLambda(Object obj, String str, Object obj2, Function actionFunction, int i, int i2) {
        this.actionIndex = i2;
        this.second = obj;
        this.first = str;
        this.third = obj2;
        this.fourth = actionFunction;
        this.changedFlags = i;
    }

    /**
     * Stores the four objects in order, for composables that take them as first to fourth.
     */
    public MultiActionLambda(
            Object obj,
            Object obj2,
            Object obj3,
            Object obj4,
            int i,
            int i2
    ) {
        this.actionIndex = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless Compose passes a Composer and an Integer. The int
        // parameter of the overload is not used for the mask.
        return invoke((Composer) obj, ((Integer) obj2).intValue());
    }

    private Object invoke(Composer composer, int i) {
        // Computed once for every branch. changedFlags | 1 sets the lowest bit, so a stored 4
        // becomes 5 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.actionIndex) {
            case 0:
                // fourth must be a ComposableLambda here, not just any function object.
                BillingScreensKt.showPlanCard((String) this.first, (String) this.second, (String) this.third, (ComposableLambda) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ComposeComponents.ActionRow((Modifier) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                NoteListComposablesKt.NoteCard((NoteDto) this.first, (Modifier) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                ImportPickerKt.PayloadImportSection((LaunchPayload) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                // first and second are swapped: second is cast to List and first to String.
                ImportPickerKt.FileListImportSection((List) this.second, (String) this.first, (Function1) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                ImportPickerKt.UriImportSection((Uri) this.second, (String) this.first, (Function1) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 6:
                ResultsPanelKt.ResultsToolbar((Function0) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 7:
                AiResultViews.AiResultCard((String) this.first, (AiActionResultDto) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 8:
                AiResultActionsKt.AiResultActions((AiActionResultDto) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 9:
                NoteDetailComponentsKt.EditTextDialog((String) this.first, (String) this.second, (Function1) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 10:
                NoteDetailComponentsKt.SpeakerRow((String) this.first, (NoteSpeakerDto) this.second, (Function0) this.third, (Function2) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 11:
                NoteDetailComponentsKt.SegmentItem((SegmentDto) this.second, (String) this.first, (L0.s_2) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 12:
                AiActionDialogs.ActionDialog((ActionDialogState) this.first, (Function1) this.second, (Function1) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 13:
                // Here fourth is the Modifier and goes last, unlike cases 1 and 2, where the
                // Modifier is first or second.
                BlockEditorKt.BlockEditor((r1.z_2) this.first, (BlockType) this.second, (Function1) this.third, (Modifier) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 14:
                NoteDetailScreenKt.TopBar((String) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 15:
                NoteDetailScreenKt.IconAction((Q0.e_2) this.second, (String) this.first, (Modifier) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 16:
                ClassifyScreen.CategoryPicker((List) this.first, (CategoryItem) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 17:
                SettingsUiKt.SettingsRow((String) this.first, (String) this.second, (String) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Indices 18 and above, and any negative index, render TagChip.
            default:
                TagComposables.TagChip((TagDto) this.first, (NoteRepository) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

}
