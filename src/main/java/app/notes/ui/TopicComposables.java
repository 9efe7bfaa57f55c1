package app.notes.ui;

/**
 * Two static composable lambdas created once at class load with fixed keys.
 */
public abstract class TopicComposables {
    public static final A0.d_2 topicHeader = new A0.d_2(NotesPageContent.topicEmpty, false, 2092113473);
    public static final A0.d_2 topicBody = new A0.d_2(NotesPageContent.localPending, false, 1313253832);
}
