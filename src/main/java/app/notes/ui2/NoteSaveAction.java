/*
 * Click handler for a note action. It always writes false into $addingAction first, then branches
 * on whether $showReminderDialog holds a value. With a value, it converts $noteIdDecoded through
 * toScenarioItem and calls NoteDetailScreenKt.run with the captured states, scope, context and
 * repository. With null, it only passes $v2 to $onOpen.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import app.data.repository.NoteRepository;
import app.storage.SmartCardAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the action on the loaded note, or hands the id to the callback when no note is loaded.
 */
public final class NoteSaveAction implements Function0 {
    public final SmartCardAction $noteIdDecoded;
    public final Function1 $onOpen;
    public final String $v2;
    public final MutableState $addingAction;
    public final MutableState $showReminderDialog;
    public final boolean $x1;
    public final String $label;
    public final CoroutineScope $scope;
    public final MutableState $v1;
    public final MutableState $audioClipRepo;
    public final MutableState $res;
    public final Context $authRepo;
    public final MutableState $showCameraProjection;
    public final MutableState $error;
    public final MutableState $wrappedPlayer;
    public final MutableState $pendingState;
    public final NoteRepository $targetSamples2s;

    /**
     * The seventeen arguments map one-to-one onto the fields in the order given.
     */
    public NoteSaveAction(SmartCardAction smartCardAction, Function1 function1, String str, MutableState state, MutableState state2, boolean z, String str2, CoroutineScope coroutineScope, MutableState state3,
            MutableState state4, MutableState state5, Context context, MutableState state6, MutableState state7, MutableState state8, MutableState state9, NoteRepository repository) {
        this.$noteIdDecoded = smartCardAction;
        this.$onOpen = function1;
        this.$v2 = str;
        this.$addingAction = state;
        this.$showReminderDialog = state2;
        this.$x1 = z;
        this.$label = str2;
        this.$scope = coroutineScope;
        this.$v1 = state3;
        this.$audioClipRepo = state4;
        this.$res = state5;
        this.$authRepo = context;
        this.$showCameraProjection = state6;
        this.$error = state7;
        this.$wrappedPlayer = state8;
        this.$pendingState = state9;
        this.$targetSamples2s = repository;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared before either branch, so it ends up false even when the $onOpen path
        // is taken.
        NoteDetailScreenKt.writeFlag(this.$addingAction, false);
        MutableState noteState = this.$showReminderDialog;
        // Only null counts as no value. Any non-null value, whatever its type, takes the run path.
        if (noteState.getValue() != null) {
            AudioRetentionRunRecord scenarioItem = NoteDetailScreenKt.toScenarioItem(this.$noteIdDecoded);
            // noteState is passed sixth, between $audioClipRepo and $res, and the converted item
            // goes last. Keep this order if run's parameters change.
            NoteDetailScreenKt.run(this.$x1, this.$label, this.$scope, this.$v1, this.$audioClipRepo, noteState, this.$res, this.$authRepo, this.$showCameraProjection, this.$error, this.$wrappedPlayer, this.$pendingState, this.$targetSamples2s, scenarioItem);
        } else {
            // On this path toScenarioItem is never called and the repository is not touched.
            this.$onOpen.invoke(this.$v2);
        }
        return Unit.INSTANCE;
    }
}
