/*
 * Holds three composable lambdas, each created once at class initialization by wrapping an
 * ActionButtonContent member with a fixed key and false as the tracked flag.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class LabelStyles {
    public static final ComposableLambdaImpl retryButtonStyle = new ComposableLambdaImpl(-227491561, false, ActionButtonContent.retryButton);
    public static final ComposableLambdaImpl minusButtonStyle = new ComposableLambdaImpl(-555962408, false, ActionButtonContent.minusButton);
    public static final ComposableLambdaImpl plusButtonStyle = new ComposableLambdaImpl(552700047, false, ActionButtonContent.plusButton);
}
