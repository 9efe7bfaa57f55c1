// Stand-in for ML Kit's Text (com.google.mlkit:text-recognition): a recognition result, of which
// the app reads only the whole text.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
