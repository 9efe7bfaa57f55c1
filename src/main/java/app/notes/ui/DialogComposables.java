package app.notes.ui;

/**
 * The four lambdas are created once, in this order, during class initialization.
 */
public abstract class DialogComposables {
    public static final A0.d_2 confirmLambda;
    public static final A0.d_2 cancelLambda;
    public static final A0.d_2 titleLambda;
    public static final A0.d_2 messageLambda;

    static {
        confirmLambda = new A0.d_2(FolderPickerContent.ADD_FOLDER_ROW, false, 593974379);
        cancelLambda = new A0.d_2(FolderPickerContent.FOLDER_ROW, false, -1861661773);
        titleLambda = new A0.d_2(NotesPageContent.previewFirst, false, 549277354);
        messageLambda = new A0.d_2(NotesPageContent.previewSecond, false, 1895886077);
    }
}
