// Stand-in for ML Kit's on-device TextRecognizer (com.google.mlkit:text-recognition and
// text-recognition-chinese). The recognition models do not run here: every image is answered with
// an empty Text, as a recognizer that finds no text would, so the app falls back to the backend's
// OCR. Only the members the app calls.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

public class TextRecognizer implements Closeable {
    private boolean closed;

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This text recognizer is already closed"));
        }
        return Tasks.forResult(new Text(""));
    }

    @Override
    public void close() {
        closed = true;
    }
}
