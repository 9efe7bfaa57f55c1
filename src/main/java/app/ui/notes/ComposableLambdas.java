/*
 * Three static composable lambdas are built once at class load: two reuse content from
 * OutlinedButtonLambda's export-audio and retry-transcription entries, and the third shows the
 * empty-segments text.
 */
package app.ui.notes;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
   public static final ComposableLambdaImpl composableFirst = new ComposableLambdaImpl(1739654428, false, OutlinedButtonLambda.Companion.getExportAudio().getContent());
   public static final ComposableLambdaImpl composableSecond = new ComposableLambdaImpl(-1276667401, false, OutlinedButtonLambda.Companion.getRetryTranscription().getContent());
   public static final ComposableLambdaImpl composableThird = new ComposableLambdaImpl(-1826645311, false, EmptySegmentsContent.INSTANCE);
}
