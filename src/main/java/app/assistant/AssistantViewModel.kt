/*
 * Holds the echo screen's state and reads notes aloud through Android TextToSpeech. Construction
 * starts the TTS engine and the initial load. loadInitial fills notes, then refreshItems filters
 * them by scope into length-capped items and resets selection and playback. setScope and
 * moveSelection change state, and while playing, speakItem reads the selected item once speech is
 * ready. onCleared stops and releases the engine.
 */
package app.assistant

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import app.speech.SpeechHelper
import app.storage.TtsInitListener
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Longest item text kept before an ellipsis is appended.
 */
private const val MAX_ITEM_CHARS = 400

class AssistantViewModel(
    internal val repo: NoteRepository,
    context: Context
) : ViewModel() {

    @JvmField internal val speech = SpeechHelper(context)

    /**
     * Mutable backing state, internal so the loadInitial extension can update it.
     */
    @JvmField internal val _uiState = MutableStateFlow(ShellEchoUiState(
        loading = false,
        loaded = false,
        scope = NoteScope.All,
        scopeKey = null,
        tags = emptyList(),
        topics = emptyList(),
        items = emptyList(),
        index = 0,
        playing = false
    ))
    val uiState: StateFlow<ShellEchoUiState> = _uiState.asStateFlow()

    /**
     * Notes from the last load; refreshItems filters this list rather than refetching.
     */
    var notes: List<NoteDto> = emptyList()
        internal set

    init {
        // TTS初期化
        speech.tts = TextToSpeech(
            speech.context,
            TtsInitListener(speech) { speech.onReady?.invoke() }
        )
        // Once the engine is ready, the selected item is spoken if playback is already on.
        speech.onReady = {
            if (_uiState.value.playing) speakItem(_uiState.value.index)
        }
        // Each finished utterance moves on to the next item while playing (AutoAdvanceCoroutine).
        speech.onUtteranceDone = ViewModelActionFunction(this, 3)
        // loading is raised before the launch, so it stays true until loadInitial clears it.
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch { loadInitial() }
    }

    // スコープで絞り込み、読み上げ用の項目を作り直す（長い本文は切り詰める）
    internal fun refreshItems() {
        val s = _uiState.value
        // A tag or topic scope with a null or blank key yields no notes, not all notes.
        val filtered = when (s.scope) {
            NoteScope.All -> notes
            NoteScope.ByTag -> s.scopeKey?.let { key ->
                if (key.isBlank()) emptyList() else notes.filter { it.tags.contains(key) }
            } ?: emptyList()
            NoteScope.ByTopic -> s.scopeKey?.let { key ->
                if (key.isBlank()) emptyList() else notes.filter { it.topicId == key }
            } ?: emptyList()
        }
        // Text comes from summary, then cleanText, then rawText, skipping blank ones; notes with
        // none of these are dropped.
        val items = filtered.mapNotNull { n ->
            val raw = n.summary?.takeIf { it.isNotBlank() }
                ?: n.cleanText?.takeIf { it.isNotBlank() }
                ?: n.rawText?.takeIf { it.isNotBlank() }
                ?: ""
            // Every run of whitespace collapses to a single space, so a line break followed by an
            // indent becomes one space.
            val text = raw.trim().replace(Regex("\\s+"), " ")
            if (text.isBlank()) return@mapNotNull null
            // A 500-character text keeps its first 400 characters, drops trailing spaces and gets
            // an ellipsis.
            val trimmed = if (text.length > MAX_ITEM_CHARS) text.take(MAX_ITEM_CHARS).trimEnd() + "…" else text
            EchoItem(noteId = n.id, title = n.title?.trim().orEmpty(), text = trimmed)
        }
        // Rebuilding always returns to the first item and clears the playing flag.
        _uiState.update { it.copy(items = items, index = 0, playing = false) }
    }

    // スコープ変更を受けてTTS即停止+フィルタ更新
    fun setScope(scope: NoteScope, scopeKey: String?) {
        // Audio stops first, so speech from the old scope does not run over the new list.
        speech.tts?.stop()
        _uiState.update { it.copy(playing = false) }
        _uiState.update { it.copy(scope = scope, scopeKey = scopeKey) }
        refreshItems()
    }

    // 選択を前後に移動し、再生中なら読み上げる
    fun moveSelection(next: Boolean) {
        val size = _uiState.value.items.size
        if (size == 0) return
        // The index is clamped, not wrapped: moving next on the last of 3 items stays at index 2.
        val nextIndex = (_uiState.value.index + if (next) 1 else -1).coerceIn(0, size - 1)
        _uiState.update { it.copy(index = nextIndex) }
        if (_uiState.value.playing) speakItem(nextIndex)
    }

    // 指定項目のタイトルと本文を読み上げる
    fun speakItem(i: Int) {
        val item = _uiState.value.items.getOrNull(i) ?: return
        // A blank title or text is left out, so no stray separator is spoken.
        val text = listOfNotNull(item.title, item.text)
            .filter { it.isNotBlank() }
            .joinToString("。")
        // The utterance id is the shared prefix plus the item index, for example echo-3.
        val uid = "$ECHO_UID_PREFIX$i"
        val t = speech.tts ?: return
        // Nothing is spoken before the engine is ready; onReady speaks the item later.
        if (speech.isReady && text.isNotBlank()) {
            // QUEUE_FLUSH cuts off any utterance that is still playing.
            t.speak(text, TextToSpeech.QUEUE_FLUSH, null, uid)
        }
    }

    // TTSを停止・解放し、ready状態を戻す
    override fun onCleared() {
        // After shutdown the engine is set to null and ready is reset, so speakItem returns early.
        speech.tts?.stop()
        speech.tts?.shutdown()
        speech.tts = null
        speech.isReady = false
    }
}
