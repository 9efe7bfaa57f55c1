/*
 * Forwards text-to-speech completion events to the callback held in SpeechHelper.onUtteranceDone
 * and ignores start and error events.
 */
package app.storage;

import android.speech.tts.UtteranceProgressListener;

import app.speech.SpeechHelper;
import kotlin.jvm.functions.Function0;

public final class TtsUtteranceListener extends UtteranceProgressListener {
    public final SpeechHelper state;

    public TtsUtteranceListener(SpeechHelper speechHelper) {
        this.state = speechHelper;
    }

    @Override
    public final void onDone(String str) {
        // The callback is read at the moment each utterance ends, so replacing it on SpeechHelper
        // changes what later completions run; a null callback does nothing.
        Function0 function0 = (Function0) this.state.onUtteranceDone;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onError(String str, int i) {
    }

    @Override
    public final void onStart(String str) {
    }
}
