/*
 * Holds four static composable lambdas, one per theme mode, each wrapping the matching
 * AdvancedSection content lambda and created once when the class loads.
 */
package app.onboarding;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ThemeModes {
    public static final ComposableLambdaImpl lightSpec = new ComposableLambdaImpl(-122335805, false, AdvancedSection.lightContent);
    public static final ComposableLambdaImpl darkSpec = new ComposableLambdaImpl(245007361, false, AdvancedSection.darkContent);
    public static final ComposableLambdaImpl systemSpec = new ComposableLambdaImpl(669086821, false, AdvancedSection.systemContent);
    public static final ComposableLambdaImpl amoledSpec = new ComposableLambdaImpl(-1680474610, false, AdvancedSection.amoledContent);
}
