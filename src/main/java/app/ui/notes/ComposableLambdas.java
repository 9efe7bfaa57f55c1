package app.ui.notes;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
   /**
    * Each holder pairs one content lambda with its own fixed integer and is created once when the
    * class loads.
    */
   public static final ComposableLambdaImpl composableFirst = new ComposableLambdaImpl(OutlinedButtonLambda.exportButton, false, 1739654428);
   public static final ComposableLambdaImpl composableSecond = new ComposableLambdaImpl(OutlinedButtonLambda.retryButton, false, -1276667401);
   public static final ComposableLambdaImpl composableThird = new ComposableLambdaImpl(EmptySegmentsContent.INSTANCE, false, -1826645311);
}
