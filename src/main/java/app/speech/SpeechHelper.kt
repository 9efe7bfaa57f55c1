package app.speech

import android.content.Context
import android.speech.tts.TextToSpeech

/**
 * A TextToSpeech engine with its state, shared by the voice playback screen and the TTS listeners:
 * [isReady] after a successful init, [onReady] run by the screen once it is, and [onUtteranceDone]
 * after each finished utterance.
 */
class SpeechHelper(@JvmField val context: Context) {
    @JvmField var tts: TextToSpeech? = null
    @JvmField var isReady: Boolean = false
    @JvmField var onUtteranceDone: (() -> Any?)? = null
    var onReady: (() -> Unit)? = null
}
