package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Content lambda taking a composer and an int of changed bits. It builds three composable lambdas
 * from the captured state and passes them, with the background color, to NoteScreenScaffold.
 */
public final class NoteScreenContent implements Function2 {
    public final CoroutineScope scope;
    public final androidx.compose.material3.DrawerState repo;
    public final Function0 onCreate;
    public final Function0 onDelete;
    public final Function0 onRefresh;
    public final Function0 onSelect;
    public final MutableState listState;
    public final app.data.repository.NoteRepository api;
    public final java.lang.String title;
    public final MutableState selectedTopic;
    public final MutableState searchQuery;
    public final MutableState sortOrder;
    public final MutableState isLoading;
    public final MutableState showDialog;
    public final MutableState errorState;
    public final MutableState filter;
    public final java.lang.String topicName;
    public final android.content.Context context;
    public final int flags;
    public final java.util.List items;
    public final Function1 onSubmit;
    public final MutableState state1;
    public final MutableState state2;

    public NoteScreenContent(CoroutineScope coroutineScope, androidx.compose.material3.DrawerState noteRepository, Function0 function0, Function0 function02, Function0 function03, Function0 function04, MutableState mutableState, app.data.repository.NoteRepository noteRepository2, java.lang.String str, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, java.lang.String str2, android.content.Context context, int i, java.util.List list, Function1 function1, MutableState mutableState9, MutableState mutableState10) {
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
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The color is read from the composer on every pass that is not skipped, so a change
            // to it shows on the next recomposition.
            containerColor = app.util.ComposeComponents.backgroundColor(composer, 0);
            CoroutineScope coroutineScope = scope;
            androidx.compose.material3.DrawerState noteRepository = repo;
            Function0 function0 = onCreate;
            Function0 function02 = onDelete;
            Function0 function03 = onRefresh;
            Function0 function04 = onSelect;
            MutableState mutableState = listState;
            // onCreate (search) and onDelete go to the toolbar, onRefresh (record) and listState to
            // the buttons; the note list is the scaffold's content.
            NoteScreenScaffoldKt.NoteScreenScaffold(coroutineScope, noteRepository, function0, function02, function03, mutableState, containerColor, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-212415409, true, sheetBody(new app.notes.ui.NoteSheetContent(coroutineScope, api, title, selectedTopic, searchQuery, sortOrder, isLoading, showDialog, errorState, filter, topicName, context, flags, onRefresh, items, onSubmit, state1, state2)), composer, 54), composer, 0);
        }
        return Unit.INSTANCE;
    }

    /** The sheet's composable invoke, called by its own signature: a Kotlin class gets no bridge for the generic one. */
    private static kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.PaddingValues, Composer, Integer, Unit> sheetBody(app.notes.ui.NoteSheetContent sheet) {
        return (padding, composer, changed) -> {
            sheet.invoke(padding, composer, changed);
            return Unit.INSTANCE;
        };
    }
}
