/*
 * Creates six static A0.d_2 values during class initialisation. Each wraps a singleton from
 * NoteScreenLambdas or ActionButtonContent together with false and its own int constant. Because
 * the static block runs once, every reader shares the same six instances, and each pairs a
 * distinct lambda with a distinct constant.
 */
package app.notes.ui2;

public abstract class WaveTickPresets {
    public static final A0.d_2 SpringLevel;
    public static final A0.d_2 SpringPeakFast;
    public static final A0.d_2 SpringPeakMedium;
    public static final A0.d_2 SpringPeakSlow;
    public static final A0.d_2 SpringPhaseFast;
    public static final A0.d_2 SpringPhaseSlow;

    static {
        NoteScreenLambdas noteHint = NoteScreenLambdas.NoteHintLambda;
        SpringLevel = new A0.d_2(noteHint, false, 2104480609);
        ActionButtonContent saveMarker = ActionButtonContent.SaveMarker;
        SpringPeakFast = new A0.d_2(saveMarker, false, -1119973864);
        NoteScreenLambdas thoughtHint = NoteScreenLambdas.ThoughtHintLambda;
        SpringPeakMedium = new A0.d_2(thoughtHint, false, -209324608);
        ActionButtonContent save = ActionButtonContent.Save;
        SpringPeakSlow = new A0.d_2(save, false, 861188215);
        NoteScreenLambdas languageIcon = NoteScreenLambdas.LanguageIconLambda;
        SpringPhaseFast = new A0.d_2(languageIcon, false, 617921757);
        NoteScreenLambdas micIcon = NoteScreenLambdas.MicIconLambda;
        SpringPhaseSlow = new A0.d_2(micIcon, false, 147252889);
    }
}
