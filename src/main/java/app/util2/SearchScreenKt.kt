/*
 * Builds a search screen with a tab row that switches between keyword search and a semantic search
 * screen; the keyword tab searches notes through a repository and can hand the found notes to a
 * chat sheet. SearchContent keeps the query, results, status text and loading flag in remembered
 * MutableStates and passes them all to performSearch. performSearch writes the outcome back from a
 * coroutine in the composable's scope. The status card, message, hint and ask button are all
 * derived from these states on each recomposition. MemoryQueryRoute connects the screen to
 * navigation, turning a note click into a note route and back into popping the stack.
 */
@file:JvmName("SearchScreenKt")

package app.util2

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat2.SearchChatSheet
import app.chat2.SearchChatViewModel
import app.data.repository.NoteRepository
import app.semantic.SemanticSearchScreen
import app.storage.pickLocalizedText
import androidx.navigation.NavController
import app.theme.Dimens
import app.ui.note.NoteSearchResultItem
import app.util.ComposeComponents
import app.util.cardShadow
import com.altalio.app.R
import com.altalio.app.data.model.NoteSearchMatchDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The keyword search tab. The query parameter seeds the editable text and, when it is not blank,
 * starts a search. Edits in the field stay local until performSearch reads them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchContent(
    query: String,
    onNoteClick: (String) -> Unit,
    onBack: () -> Unit,
    onSearch: (String) -> Unit,
    viewModel: SearchChatViewModel
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered, so one repository lives across recompositions. Switching tabs removes
    // SearchContent from composition, so a new repository and fresh states are made when the
    // keyword tab returns.
    val notesRepository = remember { NoteRepository(ApiServiceFactory.create()) }
    // Seeded from query only once; later changes to query reach it only through the LaunchedEffect
    // below.
    val queryState = remember { mutableStateOf(query) }
    val resultsState = remember { mutableStateOf(emptyList<NoteSearchMatchDto>()) }
    val statusState = remember { mutableStateOf("") }
    val loadingState = remember { mutableStateOf(false) }
    val showSheet = remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open fully instead of stopping half way.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Runs on first composition and again whenever the query argument changes, so a query passed
    // in from the route is searched at once. A blank query leaves the field and results as they
    // are.
    LaunchedEffect(query) {
        if (query.isNotBlank()) {
            queryState.value = query
            performSearch(
                keyboardController,
                focusManager,
                context,
                coroutineScope,
                queryState,
                resultsState,
                statusState,
                loadingState,
                notesRepository
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Before any search this shows the plural count text for zero, because the results start
        // empty.
        SearchStatusCard(resultsState.value.size, loadingState.value)
        // A search starts from the trailing icon or the keyboard's search action. Neither starts a
        // new search while loading, and only the icon closes the chat sheet first.
        OutlinedTextField(
            value = queryState.value,
            onValueChange = { queryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.search_hint)) },
            leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
            trailingIcon = {
                IconButton(
                    onClick = {
                        showSheet.value = false
                        performSearch(
                            keyboardController,
                            focusManager,
                            context,
                            coroutineScope,
                            queryState,
                            resultsState,
                            statusState,
                            loadingState,
                            notesRepository
                        )
                    },
                    enabled = !loadingState.value
                ) {
                    Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.search))
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (!loadingState.value) performSearch(
                    keyboardController,
                    focusManager,
                    context,
                    coroutineScope,
                    queryState,
                    resultsState,
                    statusState,
                    loadingState,
                    notesRepository
                )
            }),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ComposeComponents.accentColor(),
                unfocusedBorderColor = ComposeComponents.borderColor(),
                focusedContainerColor = ComposeComponents.cardColor(),
                unfocusedContainerColor = ComposeComponents.cardColor(),
                cursorColor = ComposeComponents.accentColor()
            )
        )
        // Holds the empty-search, no-results or exception message that performSearch sets; an
        // empty string means no message.
        if (statusState.value.isNotBlank()) {
            Text(
                statusState.value,
                color = ComposeComponents.textColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Hint card shown before anything has been searched
        if (resultsState.value.isEmpty() && queryState.value.isBlank() && !loadingState.value) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cornerRadius),
                color = ComposeComponents.cardColor()
            ) {
                Text(context.getString(R.string.search_empty_hint), modifier = Modifier.padding(16.dp))
            }
        }
        // weight(1f) gives the list only the room left in the Column, which keeps the ask button
        // below it on screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each row passes its note's id to onNoteClick.
            items(resultsState.value) { match ->
                NoteSearchResultItem(match = match, onClick = { onNoteClick(match.note.id) })
            }
        }
        // The button shows only while there are results. Its label embeds the count, so three
        // matches fill the template with 3.
        AnimatedVisibility(visible = resultsState.value.isNotEmpty()) {
            Button(
                onClick = { showSheet.value = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.ask_about_results, resultsState.value.size))
            }
        }
    }
    // Composed only while showSheet is true. The sheet receives the current results as its
    // matches, and dismissing or closing it sets the flag back to false.
    if (showSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showSheet.value = false },
            sheetState = sheetState,
            containerColor = ComposeComponents.backgroundColor()
        ) {
            SearchChatSheet(
                viewModel = viewModel,
                matches = resultsState.value,
                onBack = onBack,
                onNoteClick = onSearch,
                onClose = { showSheet.value = false }
            )
        }
    }
}

/**
 * Runs one keyword search and writes the outcome into the given states. The keyboard is hidden and
 * focus is cleared in every case. A blank trimmed keyword clears the results and sets the
 * empty-search message without any request. Otherwise a coroutine stores the mapped matches, or on
 * an exception stores empty results and the exception message, and in both cases clears loading at
 * the end.
 */
fun performSearch(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    context: Context,
    coroutineScope: CoroutineScope,
    queryState: MutableState<String>,
    resultsState: MutableState<List<NoteSearchMatchDto>>,
    statusState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    repository: NoteRepository
) {
    // Trimmed so that " cats " searches for "cats" and whitespace-only input counts as blank; the
    // text in the field itself stays untrimmed.
    val cleanKeyword = queryState.value.trim()
    keyboardController?.hide()
    focusManager.clearFocus()
    if (cleanKeyword.isBlank()) {
        resultsState.value = emptyList()
        statusState.value = context.getString(R.string.empty_search)
        return
    }
    coroutineScope.launch {
        loadingState.value = true
        // Clearing the status removes an earlier message while the new request runs.
        statusState.value = ""
        try {
            // Null data or null items give an empty list, which shows the no-results message
            // rather than an error. Each item is wrapped in a NoteSearchMatchDto.
            val matches = repository.searchNotes(cleanKeyword).data?.items.orEmpty().map { NoteSearchMatchDto(it) }
            resultsState.value = matches
            if (matches.isEmpty()) {
                statusState.value = context.getString(R.string.no_search_results)
            }
        } catch (e: Exception) {
            resultsState.value = emptyList()
            statusState.value = e.message.orEmpty()
        } finally {
            // Placed in finally so the search icon and keyboard action work again after both
            // success and failure.
            loadingState.value = false
        }
    }
}

/**
 * A clickable card with the plural result-count text. count both selects the plural form for the
 * current locale and fills the template, so in English 1 picks the singular form.
 */
@Composable
fun SearchCountCard(count: Int, onClick: () -> Unit) {
    val context = LocalContext.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .cardShadow(RoundedCornerShape(Dimens.smallCornerRadius))
            .clickable { onClick() },
        shape = RoundedCornerShape(Dimens.smallCornerRadius),
        color = ComposeComponents.highlightColor()
    ) {
        Text(
            context.resources.getQuantityString(R.plurals.search_result_count_template, count, count),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Shows the same count text as SearchCountCard but cannot be clicked, and shows the searching
 * label instead while loading.
 */
@Composable
fun SearchStatusCard(resultCount: Int, loading: Boolean) {
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        color = ComposeComponents.cardColor()
    ) {
        Text(
            if (loading) {
                context.getString(R.string.searching)
            } else {
                context.resources.getQuantityString(R.plurals.search_result_count_template, resultCount, resultCount)
            },
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Hosts the two search tabs, and onSearch defaults to onNoteClick. The default viewModel comes
 * from the viewModel factory, so it is kept by the current ViewModelStoreOwner across
 * recompositions and tab switches, unlike the repository inside SearchContent.
 */
@Composable
fun SearchScreen(
    onNoteClick: (String) -> Unit,
    query: String,
    onBack: () -> Unit,
    onSearch: (String) -> Unit = onNoteClick,
    viewModel: SearchChatViewModel = viewModel { SearchChatViewModel(NoteRepository(ApiServiceFactory.create())) }
) {
    val context = LocalContext.current
    // rememberSaveable keeps the chosen tab across configuration changes; index 0 is the keyword
    // tab.
    val selectedTab = rememberSaveable { mutableStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor())
    ) {
        // Two labels, each picked by pickLocalizedText from a pair of texts. Their order gives the
        // tab indexes 0 and 1.
        val tabs = listOf(
            context.pickLocalizedText("\u5173\u952e\u8bcd", "Keyword"),
            context.pickLocalizedText("\u8bed\u4e49", "Semantic")
        )
        ComposeComponents.TopicChips(
            topics = tabs,
            selected = selectedTab.value,
            onSelect = { selectedTab.value = it },
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp)
        )
        Box(modifier = Modifier.weight(1f)) {
            // Tab 0 is the keyword search, any other tab the semantic search
            if (selectedTab.value == 0) {
                SearchContent(
                    query = query,
                    onNoteClick = onNoteClick,
                    onBack = onBack,
                    onSearch = onSearch,
                    viewModel = viewModel
                )
            } else {
                // The semantic tab receives only the note-click and back callbacks, not the query
                // or the chat view model.
                SemanticSearchScreen(onNoteClick, onBack)
            }
        }
    }
}

/** The "search?q={q}" screen: keyword and semantic search; a found note opens its detail. */
@Composable
fun MemoryQueryRoute(navController: NavController, query: String?) {
    // A null query becomes an empty string, which the keyword tab treats as no initial search.
    // onSearch and viewModel take their defaults.
    SearchScreen(
        onNoteClick = { noteId -> navController.navigate("note/$noteId") },
        query = query.orEmpty(),
        onBack = { navController.popBackStack() }
    )
}
