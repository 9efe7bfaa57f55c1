/*
 * Two shared, untracked composable lambdas wrapping NotesPageContent.scanButton and
 * FolderPickerContent.CANCEL_BUTTON under fixed keys.
 */
package app.notes.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ListComposables {
    public static final ComposableLambdaImpl emptyLambda = new ComposableLambdaImpl(-2032236148, false, NotesPageContent.scanButton);
    public static final ComposableLambdaImpl itemLambda = new ComposableLambdaImpl(-315207191, false, FolderPickerContent.CANCEL_BUTTON);
}
