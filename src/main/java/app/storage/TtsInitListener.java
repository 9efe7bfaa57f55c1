/*
 * Finishes text-to-speech setup once the engine reports its init status: it records readiness on
 * the shared SpeechHelper and, on success, sets the language, attaches an utterance listener and
 * runs the caller's onReady callback.
 */
package app.storage;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.speech.SpeechHelper;
import kotlin.jvm.functions.Function0;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Function0 onReady;
    public final SpeechHelper state;

    public TtsInitListener(SpeechHelper speechHelper, Function0 function0) {
        this.state = speechHelper;
        this.onReady = function0;
    }

    @Override
    public final void onInit(int i) {
        // Status 0 is TextToSpeech.SUCCESS; any other status leaves isReady false and skips the
        // callback.
        boolean z = i == 0;
        SpeechHelper speechHelper = this.state;
        speechHelper.isReady = z;
        if (z) {
            // tts is read and null-checked again before each use, so a missing engine skips those
            // steps while onReady still runs.
            TextToSpeech textToSpeech = (TextToSpeech) speechHelper.tts;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
            }
            TextToSpeech textToSpeech2 = (TextToSpeech) speechHelper.tts;
            if (textToSpeech2 != null) {
                // The new listener shares this SpeechHelper, so its completion events reach the
                // onUtteranceDone callback stored there.
                textToSpeech2.setOnUtteranceProgressListener(new TtsUtteranceListener(speechHelper));
            }
            this.onReady.invoke();
        }
    }
}
