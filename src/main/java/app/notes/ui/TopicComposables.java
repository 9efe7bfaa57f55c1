/*
 * Two shared, untracked composable lambdas wrapping NotesPageContent.topicEmpty and
 * NotesPageContent.localPending under fixed keys.
 */
package app.notes.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TopicComposables {
    public static final ComposableLambdaImpl topicHeader = new ComposableLambdaImpl(2092113473, false, NotesPageContent.topicEmpty);
    public static final ComposableLambdaImpl topicBody = new ComposableLambdaImpl(1313253832, false, NotesPageContent.localPending);
}
