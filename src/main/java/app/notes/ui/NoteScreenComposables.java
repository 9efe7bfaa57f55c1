/*
 * Three shared, untracked composable lambdas built at class load. They wrap FolderPickerContent's
 * SMART_FOLDERS_HEADER, DIVIDER and ORGANIZATION_HEADER blocks under fixed keys.
 */
package app.notes.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class NoteScreenComposables {
    public static final ComposableLambdaImpl headerLambda = new ComposableLambdaImpl(-1396195505, false, FolderPickerContent.SMART_FOLDERS_HEADER);
    public static final ComposableLambdaImpl bodyLambda = new ComposableLambdaImpl(558533620, false, FolderPickerContent.DIVIDER);
    public static final ComposableLambdaImpl footerLambda = new ComposableLambdaImpl(708674963, false, FolderPickerContent.ORGANIZATION_HEADER);
}
