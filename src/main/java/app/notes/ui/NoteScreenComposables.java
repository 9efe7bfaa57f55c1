package app.notes.ui;

/**
 * Three static composable lambdas, built once when the class loads, each paired with its own fixed
 * integer key.
 */
public abstract class NoteScreenComposables {
    public static final A0.d_2 headerLambda = new A0.d_2(FolderPickerContent.SMART_FOLDERS_HEADER, false, -1396195505);
    public static final A0.d_2 bodyLambda = new A0.d_2(FolderPickerContent.DIVIDER, false, 558533620);
    public static final A0.d_2 footerLambda = new A0.d_2(FolderPickerContent.ORGANIZATION_HEADER, false, 708674963);
}
