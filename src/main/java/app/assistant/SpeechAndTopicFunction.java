/*
 * Zero-argument action on an AssistantViewModel with three behaviours chosen by kind. Kind 0
 * toggles spoken playback. If the captured state says playing, it stops the TextToSpeech engine
 * and clears playing. Otherwise it clamps index into the item list, stores that index with playing
 * set, and speaks that item. Kind 1 sets the tag scope from the first tag, and any other kind sets
 * the topic scope from the first topic's id; both values are read from the captured State.
 */
package app.assistant;

import android.speech.tts.TextToSpeech;

import com.altalio.app.data.model.TopicDto;

import java.util.List;

import androidx.compose.runtime.State;

public final class SpeechAndTopicFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AssistantViewModel controller;
    /**
     * Read to make decisions; writes go to the controller's _uiState, not to this State.
     */
    public final androidx.compose.runtime.State $stateFlow$delegate;

    public SpeechAndTopicFunction(int kind, AssistantViewModel assistantViewModel, androidx.compose.runtime.State noteState) {
        this.kind = kind;
        this.controller = assistantViewModel;
        this.$stateFlow$delegate = noteState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Playing is taken from the captured State, while the writes below use the
                    // controller's _uiState.
                    if (((ShellEchoUiState) this.$stateFlow$delegate.getValue()).getPlaying()) {
                        // The engine may be null, in which case only the playing flag is cleared.
                        TextToSpeech textToSpeech = this.controller.speech.tts;
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        while (true) {
                            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.controller._uiState;
                            ShellEchoUiState s = (ShellEchoUiState) mutableStateFlow.getValue();
                            if (mutableStateFlow.compareAndSet(s, s.copy(s.getLoading(), s.getLoaded(), s.getScope(), s.getScopeKey(), s.getTags(), s.getTopics(), s.getItems(), s.getIndex(), false))) {
                                break;
                            }
                        }
                    } else {
                        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = this.controller._uiState;
                        List items = ((ShellEchoUiState) mutableStateFlow2.getValue()).getItems();
                        // An empty list leaves the state untouched and nothing is spoken.
                        if (!items.isEmpty()) {
                            // Keeps the index within 0 to size - 1: with 3 items, index 5 becomes
                            // 2 and index -1 becomes 0.
                            int clampedIndex = kotlin.ranges.RangesKt.coerceIn(((ShellEchoUiState) mutableStateFlow2.getValue()).getIndex(), 0, items.size() - 1);
                            while (true) {
                                ShellEchoUiState s = (ShellEchoUiState) mutableStateFlow2.getValue();
                                // Index and playing are changed together in one write.
                                if (mutableStateFlow2.compareAndSet(s, s.copy(s.getLoading(), s.getLoaded(), s.getScope(), s.getScopeKey(), s.getTags(), s.getTopics(), s.getItems(), clampedIndex, true))) {
                                    break;
                                }
                            }
                            // Speaks the clamped index, the same value just stored.
                            this.controller.speakItem(clampedIndex);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    // firstOrNull gives null for an empty tag list, and that null is passed on to
                    // setScope.
                    String tag = (String) kotlin.collections.CollectionsKt.firstOrNull(((ShellEchoUiState) this.$stateFlow$delegate.getValue()).getTags());
                    this.controller.setScope(NoteScope.ByTag, tag);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    TopicDto topic = (TopicDto) kotlin.collections.CollectionsKt.firstOrNull(((ShellEchoUiState) this.$stateFlow$delegate.getValue()).getTopics());
                    // Null when there are no topics; otherwise the first topic's id.
                    String topicId = topic != null ? topic.getId() : null;
                    this.controller.setScope(NoteScope.ByTopic, topicId);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
