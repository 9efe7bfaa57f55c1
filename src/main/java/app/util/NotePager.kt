@file:JvmName("NotePager")

package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.sync.PullResult
import app.sync.PullStopReason
import app.ui.note.NoteFormState
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.NoteDeltaResult
import com.google.gson.JsonObject

@Composable
fun NotePagerContent(
    onNavigateBack: () -> Unit,
    repository: NoteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val formState = remember { mutableStateOf(NoteFormState()) }
    val noteGroups = remember { mutableStateOf<List<String>>(emptyList()) }
    val message = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        noteGroups.value = repository.fetchNoteGroups()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (noteGroups.value.isNotEmpty()) {
            SectionCard {
                PagerSettingsSection(noteGroups = noteGroups, formState = formState)
            }
        }
        SectionCard {
            ContentRefresh(
                repository = repository,
                context = context,
                onNavigateBack = onNavigateBack,
                formState = formState,
                loading = loading,
                message = message,
                scope = scope
            )
        }
    }
}

/**
 * Pulls delta pages starting at [startCursor] until the server reports no more pages,
 * the cursor stops advancing, a fetch fails, or [maxPages] pages have been read.
 */
internal suspend fun fetchNotePages(
    startCursor: () -> String,
    onCursor: (String) -> Unit,
    fetchDelta: suspend (cursor: String) -> NoteDeltaResult?,
    onItems: (List<JsonObject>) -> Unit,
    maxPages: Int
): PullResult {
    var pageCount = 0
    var totalItems = 0

    val initialCursor = startCursor()
    // pageCount is still zero here, so this returns only when maxPages is zero or negative,
    // without fetching, and hands back the start cursor unchanged.
    if (pageCount >= maxPages) return PullResult(pageCount, totalItems, initialCursor, PullStopReason.MAX_PAGES)
    // A null from fetchDelta counts as a failure; nothing was read, so the counts stay zero and
    // the start cursor is returned for a later retry.
    val first = fetchDelta(initialCursor) ?: return PullResult(pageCount, totalItems, initialCursor, PullStopReason.FETCH_FAILED)

    var currentCursor = initialCursor
    var result: NoteDeltaResult = first

    while (true) {
        // Items and the new cursor are delivered before any stop check, so every fetched page
        // reaches the callbacks, even one that ends in STALLED or MAX_PAGES.
        onItems(result.items)
        totalItems += result.items.size
        pageCount += 1
        val nextCursor = result.cursor
        onCursor(nextCursor)

        // DONE is checked before the stall test, so a last page that repeats the cursor still ends
        // as DONE.
        if (!result.hasMore) return PullResult(pageCount, totalItems, nextCursor, PullStopReason.DONE)
        // Stops a server that keeps reporting hasMore without moving the cursor from refetching
        // the same page until maxPages.
        if (nextCursor == currentCursor) return PullResult(pageCount, totalItems, nextCursor, PullStopReason.STALLED)

        currentCursor = nextCursor
        // With maxPages 3 and every page advancing with hasMore true, three fetches run and the
        // result carries the third page's cursor.
        if (pageCount >= maxPages) return PullResult(pageCount, totalItems, currentCursor, PullStopReason.MAX_PAGES)

        // A failure here returns the last cursor already passed to onCursor, so the pages read so
        // far are kept.
        result = fetchDelta(currentCursor) ?: return PullResult(pageCount, totalItems, currentCursor, PullStopReason.FETCH_FAILED)
    }
}
