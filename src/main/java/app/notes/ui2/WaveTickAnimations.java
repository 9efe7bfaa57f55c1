/*
 * Builds two static A0.d_2 values once, at class load, each wrapping a shared lambda instance
 * together with false and a fixed int key.
 */
package app.notes.ui2;

public abstract class WaveTickAnimations {
    public static final A0.d_2 FastSpring;
    public static final A0.d_2 SlowSpring;

    static {
        ActionButtonContent buttonIcon = ActionButtonContent.ButtonIcon;
        FastSpring = new A0.d_2(buttonIcon, false, -1578865698);
        NoteScreenLambdas resourceText = NoteScreenLambdas.ResourceTextLambda;
        SlowSpring = new A0.d_2(resourceText, false, -2113850673);
    }
}
