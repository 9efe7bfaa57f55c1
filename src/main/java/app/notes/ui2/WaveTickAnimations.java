/*
 * Builds two static ComposableLambdaImpl values once, at class load, each wrapping a shared lambda instance
 * together with false and a fixed int key.
 */
package app.notes.ui2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class WaveTickAnimations {
    public static final ComposableLambdaImpl FastSpring;
    public static final ComposableLambdaImpl SlowSpring;

    static {
        ActionButtonContent buttonIcon = ActionButtonContent.ButtonIcon;
        FastSpring = new ComposableLambdaImpl(-1578865698, false, buttonIcon);
        NoteScreenLambdas resourceText = NoteScreenLambdas.ResourceTextLambda;
        SlowSpring = new ComposableLambdaImpl(-2113850673, false, resourceText);
    }
}
