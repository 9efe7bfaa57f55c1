package app.notes.ui2;

/**
 * Both kinds behave identically. They apply message as the recognition language, then set
 * visibleState to false.
 */
public final class ClearDialogAction implements f8.a {
    public final int kind;
    public final RecordingViewModel owner;
    public final String message;
    public final s0.W_2 visibleState;
    public ClearDialogAction(RecordingViewModel recordingViewModel, String str, s0.W_2 mutableState, int i) {
        this.kind = i;
        this.owner = recordingViewModel;
        this.message = str;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The language is set before the visibility flag changes.
                this.owner.setRecognitionLanguage(message);
                Boolean boolValueOf = Boolean.FALSE;
                visibleState.setValue(boolValueOf);
                return S7.E_2.a;
            default:
                this.owner.setRecognitionLanguage(message);
                Boolean boolValueOf2 = Boolean.FALSE;
                visibleState.setValue(boolValueOf2);
                return S7.E_2.a;
        }
    }

}
