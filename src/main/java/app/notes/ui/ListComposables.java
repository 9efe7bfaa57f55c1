package app.notes.ui;

/**
 * Two static composable lambdas created once at class load with fixed keys.
 */
public abstract class ListComposables {
    public static final A0.d_2 emptyLambda = new A0.d_2(NotesPageContent.scanButton, false, -2032236148);
    public static final A0.d_2 itemLambda = new A0.d_2(FolderPickerContent.CANCEL_BUTTON, false, -315207191);
}
