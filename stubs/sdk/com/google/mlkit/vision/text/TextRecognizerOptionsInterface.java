// Stand-in for ML Kit's TextRecognizerOptionsInterface (com.google.mlkit:text-recognition): the
// options type that TextRecognition.getClient takes.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
