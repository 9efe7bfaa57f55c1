/*
 * Creates six static ComposableLambdaImpl values during class initialisation. Each wraps a singleton from
 * NoteScreenLambdas or ActionButtonContent together with false and its own int constant. Because
 * the static block runs once, every reader shares the same six instances, and each pairs a
 * distinct lambda with a distinct constant.
 */
package app.notes.ui2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class WaveTickPresets {
    public static final ComposableLambdaImpl SpringLevel;
    public static final ComposableLambdaImpl SpringPeakFast;
    public static final ComposableLambdaImpl SpringPeakMedium;
    public static final ComposableLambdaImpl SpringPeakSlow;
    public static final ComposableLambdaImpl SpringPhaseFast;
    public static final ComposableLambdaImpl SpringPhaseSlow;

    static {
        NoteScreenLambdas noteHint = NoteScreenLambdas.NoteHintLambda;
        SpringLevel = new ComposableLambdaImpl(2104480609, false, noteHint);
        ActionButtonContent saveMarker = ActionButtonContent.SaveMarker;
        SpringPeakFast = new ComposableLambdaImpl(-1119973864, false, saveMarker);
        NoteScreenLambdas thoughtHint = NoteScreenLambdas.ThoughtHintLambda;
        SpringPeakMedium = new ComposableLambdaImpl(-209324608, false, thoughtHint);
        ActionButtonContent save = ActionButtonContent.Save;
        SpringPeakSlow = new ComposableLambdaImpl(861188215, false, save);
        NoteScreenLambdas languageIcon = NoteScreenLambdas.LanguageIconLambda;
        SpringPhaseFast = new ComposableLambdaImpl(617921757, false, languageIcon);
        NoteScreenLambdas micIcon = NoteScreenLambdas.MicIconLambda;
        SpringPhaseSlow = new ComposableLambdaImpl(147252889, false, micIcon);
    }
}
