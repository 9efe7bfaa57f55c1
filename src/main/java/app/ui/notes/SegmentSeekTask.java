/*
 * Two-variant Function0 for audio and subscription actions: the constructor fixes variant and
 * fills the shared capture slots, and invoke reads them back according to that variant. Variant 0
 * seeks the audio player to a segment's start, delegating to AudioPlayerUi.seekToPosition with the
 * player, ready flag, three int states, store and key. Every other variant value goes to the
 * default branch, which launches a DevSubscriptionActivator job for the captured plan on the
 * session scope. invoke returns Unit.INSTANCE in both cases.
 */
package app.ui.notes;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.api.service.ApiService;

import app.billing.DevSubscriptionActivator;

import app.util.AudioPlayerUi;

import android.content.Context;

import com.altalio.app.data.model.SegmentDto;
import com.altalio.app.data.model.SubscriptionPlanDto;

import kotlin.jvm.functions.Function0;

import scope.NoteSessionHandle;

import kotlin.Unit;

public final class SegmentSeekTask implements Function0 {
    // Selects which of the captured actions invoke() runs.
    public final int variant;
    /**
     * Slot meaning depends on variant: thirdCapture is the segment in variant 0 but the plan in
     * variant 1, and the other slots differ the same way.
     */
    public final Object thirdCapture;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object fourthCapture;
    public final Object fifthCapture;
    public final Object seventhCapture;
    public final Object eighthCapture;
    public final Object sixthCapture;

    /**
     * Variant 0 keeps the segment and the playback states; only the segment's getStart is read
     * later.
     */
    public SegmentSeekTask(SegmentDto segment, MutableState playerState, MutableState readyState, MutableIntState firstIntState, MutableIntState secondIntState, ClassroomStore store, String key, MutableIntState thirdIntState) {
        this.variant = 0;
        this.thirdCapture = segment;
        this.firstState = playerState;
        this.secondState = readyState;
        this.fourthCapture = firstIntState;
        this.fifthCapture = secondIntState;
        this.seventhCapture = store;
        this.eighthCapture = key;
        this.sixthCapture = thirdIntState;
    }

    /**
     * Variant 1 keeps the plan, session scope, API service, context and four UI states for the
     * activation job.
     */
    public SegmentSeekTask(SubscriptionPlanDto plan, NoteSessionHandle scope, ApiService apiService, Context context, MutableState firstUiState, MutableState secondUiState, MutableState thirdUiState, MutableState fourthUiState) {
        this.variant = 1;
        this.thirdCapture = plan;
        this.fourthCapture = scope;
        this.fifthCapture = apiService;
        this.sixthCapture = context;
        this.firstState = firstUiState;
        this.secondState = secondUiState;
        this.seventhCapture = thirdUiState;
        this.eighthCapture = fourthUiState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Segment start in milliseconds.
                int start = (int) (((SegmentDto) this.thirdCapture).getStart() * 1000);
                AudioPlayerUi.seekToPosition(this.firstState, this.secondState, (MutableIntState) this.fourthCapture, (MutableIntState) this.fifthCapture, (ClassroomStore) this.seventhCapture, (String) this.eighthCapture, (MutableIntState) this.sixthCapture, start);
                return Unit.INSTANCE;
            }
            default: {
                // No check comes before launching; every call starts a new activation job.
                BuildersKt.launch((CoroutineScope) this.fourthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DevSubscriptionActivator((SubscriptionPlanDto) this.thirdCapture, (ApiService) this.fifthCapture, (Context) this.sixthCapture, this.firstState, this.secondState, (MutableState) this.seventhCapture, (MutableState) this.eighthCapture, null));
                return Unit.INSTANCE;
            }
        }
    }
}
