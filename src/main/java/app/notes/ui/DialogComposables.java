/*
 * Holds four composable lambdas built once in the static initializer. Each wraps a static block
 * from FolderPickerContent or NotesPageContent under its own integer key, with tracking turned
 * off. Every user of these fields shares the same instances.
 */
package app.notes.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DialogComposables {
    public static final ComposableLambdaImpl confirmLambda;
    public static final ComposableLambdaImpl cancelLambda;
    public static final ComposableLambdaImpl titleLambda;
    public static final ComposableLambdaImpl messageLambda;

    static {
        confirmLambda = new ComposableLambdaImpl(593974379, false, FolderPickerContent.ADD_FOLDER_ROW);
        cancelLambda = new ComposableLambdaImpl(-1861661773, false, FolderPickerContent.FOLDER_ROW);
        titleLambda = new ComposableLambdaImpl(549277354, false, NotesPageContent.previewFirst);
        messageLambda = new ComposableLambdaImpl(1895886077, false, NotesPageContent.previewSecond);
    }
}
