package app.ui.notes;

import A0.d_2;

public abstract class ComposableLambdas {
   /**
    * Each holder pairs one content lambda with its own fixed integer and is created once when the
    * class loads.
    */
   public static final d_2 composableFirst = new d_2(OutlinedButtonLambda.exportButton, false, 1739654428);
   public static final d_2 composableSecond = new d_2(OutlinedButtonLambda.retryButton, false, -1276667401);
   public static final d_2 composableThird = new d_2(EmptySegmentsContent.INSTANCE, false, -1826645311);
}
