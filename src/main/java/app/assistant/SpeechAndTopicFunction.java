package app.assistant;

import android.speech.tts.TextToSpeech;

import com.altalio.app.data.model.TopicDto;

import java.util.List;

import s0.P0_2;

/**
 * Play/stop toggle, tag filter and topic filter. Each reads the snapshot held in
 * stateFlow$delegate.
 */
public final class SpeechAndTopicFunction implements f8.a {
    public final int kind;
    public final AssistantViewModel controller;
    public final P0_2 $stateFlow$delegate;

    public SpeechAndTopicFunction(int kind, AssistantViewModel assistantViewModel, s0.W_2 noteState) {
        this.kind = kind;
        this.controller = assistantViewModel;
        this.$stateFlow$delegate = noteState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The decision uses the delegate snapshot, while the updates below go to
                    // controller._uiState.
                    if (((ShellEchoUiState) this.$stateFlow$delegate.getValue()).playing) {
                        TextToSpeech textToSpeech = (TextToSpeech) this.controller.speech.textToSpeech;
                        // textToSpeech may be null; then only the state is updated.
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        while (true) {
                            app.queue.V_2 mutableStateFlow = this.controller._uiState;
                            Object value = mutableStateFlow.getValue();
                            if (mutableStateFlow.k(value, ShellEchoUiState.copy((ShellEchoUiState) value, false, false, null, null, null, null, null, 0, false, 255))) {
                                break;
                            }
                        }
                    } else {
                        app.queue.V_2 mutableStateFlow2 = this.controller._uiState;
                        List items = ((ShellEchoUiState) mutableStateFlow2.getValue()).items;
                        // With no items, nothing is spoken and the state is unchanged. The check
                        // also keeps items.size() - 1 from becoming -1.
                        if (!items.isEmpty()) {
                            int clampedIndex = C.k_2.g(((ShellEchoUiState) mutableStateFlow2.getValue()).index, 0, items.size() - 1);
                            while (true) {
                                Object value2 = mutableStateFlow2.getValue();
                                if (mutableStateFlow2.k(value2, ShellEchoUiState.copy((ShellEchoUiState) value2, false, false, null, null, null, null, null, clampedIndex, true, 127))) {
                                    break;
                                }
                            }
                            // Speaks only after k has accepted the copy, and with the same index
                            // stored there.
                            this.controller.speakItem(clampedIndex);
                        }
                    }
                    return S7.E_2.a;
                }
            case 1:
                {
                    String tag = (String) T7.m_2.B(((ShellEchoUiState) this.$stateFlow$delegate.getValue()).tags);
                    this.controller.selectFilter(EchoFilterType.Tag, tag);
                    return S7.E_2.a;
                }
            default:
                {
                    TopicDto topic = (TopicDto) T7.m_2.B(((ShellEchoUiState) this.$stateFlow$delegate.getValue()).topics);
                    // A null topic still selects the Topic filter, with a null id.
                    String topicId = topic != null ? topic.getId() : null;
                    this.controller.selectFilter(EchoFilterType.Topic, topicId);
                    return S7.E_2.a;
                }
        }
    }
}
