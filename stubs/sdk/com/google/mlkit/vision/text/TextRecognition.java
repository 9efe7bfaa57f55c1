// Stand-in for ML Kit's TextRecognition (com.google.mlkit:text-recognition): hands out the
// stand-in TextRecognizer, which recognizes no text on this host.
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
