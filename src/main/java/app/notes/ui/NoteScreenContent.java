package app.notes.ui;

import o0.W1_2;

/**
 * Content lambda taking a composer and an int of changed bits. It builds three composable lambdas
 * from the captured state and passes them, with the background color, to W1_2.a.
 */
public final class NoteScreenContent implements f8.e_2 {
    public final q8.D_2 scope;
    public final o0.p0_2 repo;
    public final f8.a onCreate;
    public final f8.a onDelete;
    public final f8.a onRefresh;
    public final f8.a onSelect;
    public final s0.W_2 listState;
    public final app.data.repository.NoteRepository api;
    public final java.lang.String title;
    public final s0.W_2 selectedTopic;
    public final s0.W_2 searchQuery;
    public final s0.W_2 sortOrder;
    public final s0.W_2 isLoading;
    public final s0.W_2 showDialog;
    public final s0.W_2 errorState;
    public final s0.W_2 filter;
    public final java.lang.String topicName;
    public final android.content.Context context;
    public final int flags;
    public final java.util.List items;
    public final f8.c_2 onSubmit;
    public final s0.W_2 state1;
    public final s0.W_2 state2;

    public NoteScreenContent(q8.D_2 coroutineScope, o0.p0_2 noteRepository, f8.a function0, f8.a function02, f8.a function03, f8.a function04, s0.W_2 mutableState, app.data.repository.NoteRepository noteRepository2, java.lang.String str, s0.W_2 mutableState2, s0.W_2 mutableState3, s0.W_2 mutableState4, s0.W_2 mutableState5, s0.W_2 mutableState6, s0.W_2 mutableState7, s0.W_2 mutableState8, java.lang.String str2, android.content.Context context, int i, java.util.List list, f8.c_2 function1, s0.W_2 mutableState9, s0.W_2 mutableState10) {
        this.scope = coroutineScope;
        this.repo = noteRepository;
        this.onCreate = function0;
        this.onDelete = function02;
        this.onRefresh = function03;
        this.onSelect = function04;
        this.listState = mutableState;
        this.api = noteRepository2;
        this.title = str;
        this.selectedTopic = mutableState2;
        this.searchQuery = mutableState3;
        this.sortOrder = mutableState4;
        this.isLoading = mutableState5;
        this.showDialog = mutableState6;
        this.errorState = mutableState7;
        this.filter = mutableState8;
        this.topicName = str2;
        this.context = context;
        this.flags = i;
        this.items = list;
        this.onSubmit = function1;
        this.state1 = mutableState9;
        this.state2 = mutableState10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long containerColor;
        s0.q_2 composer = (s0.q_2) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.U();
        } else {
            // The color is read from the composer on every pass that is not skipped, so a change
            // to it shows on the next recomposition.
            containerColor = app.util.ComposeComponents.backgroundColor(composer);
            q8.D_2 coroutineScope = scope;
            o0.p0_2 noteRepository = repo;
            f8.a function0 = onCreate;
            f8.a function02 = onDelete;
            f8.a function03 = onRefresh;
            f8.a function04 = onSelect;
            s0.W_2 mutableState = listState;
            // onCreate and onDelete go only to the first lambda, and onSelect and listState only
            // to the second. onRefresh goes to both the second lambda and the sheet content.
            A0.d_2 composableLambda = A0.e_2.c(-819523772, new app.billing.ScreenContentLambda(coroutineScope, noteRepository, function0, function02, 5), composer);
            A0.d_2 composableLambda2 = A0.e_2.c(-2052804217, new app.navigation.AppScreenContent(function03, function04, mutableState, 8), composer);
            s0.W_2 mutableState2 = state1;
            s0.W_2 mutableState3 = state2;
            // Arguments are positional: the three lambdas sit in the second, fifth and tenth
            // slots. Reordering them swaps which content appears where with no compile error,
            // since all three have the same type.
            W1_2.a(null, composableLambda, null, null, composableLambda2, 1, containerColor, 0L, null, A0.e_2.c(-212415409, new app.notes.ui.NoteSheetContent(coroutineScope, api, title, selectedTopic, searchQuery, sortOrder, isLoading, showDialog, errorState, filter, topicName, context, flags, onRefresh, items, onSubmit, mutableState2, mutableState3), composer), composer, 805330992);
        }
        return S7.E_2.a;
    }
}
