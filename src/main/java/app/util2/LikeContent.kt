/*
 * Compose UI for a list of saved AI cards. LikeList creates a repository and starts loadLikes once
 * through LaunchedEffect. While loading it shows a spinner, then either a hint text when the
 * result is empty or a lazy column of LikeCard items. loadLikes writes both state holders that
 * LikeList reads, so LikeList recomposes when the load completes. LikeCard maps the card type to a
 * localized label and hands rendering to composeLikeDetail, and SavedCardsLibraryContent turns a
 * card selection into opening its source note.
 */
@file:JvmName("LikeContent")

package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.coroutines.cancellation.CancellationException
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.likes.composeLikeDetail
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.hintTextColor
import com.altalio.app.data.model.LikeDto

@Composable
fun LikeCard(it: LikeDto, onDetail: () -> Unit, onApply: () -> Unit) {
    // Known card types get a localized label; any other type string is shown as it is.
    val tl = when (it.cardType) {
        "summary" -> localizedString("\u6458\u8981", "Summary")
        "todo" -> localizedString("\u5f85\u529e", "Todo")
        "meeting" -> localizedString("\u4f1a\u8bae", "Meeting")
        "association" -> localizedString("\u8054\u60f3", "Association")
        "social" -> localizedString("\u793e\u4ea4", "Social")
        "design" -> localizedString("\u8bbe\u8ba1", "Design")
        "email" -> localizedString("\u90ae\u4ef6", "Email")
        else -> it.cardType
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = dividerColor()
    ) {
        composeLikeDetail(it, tl, onDetail, onApply)
    }
}

@Composable
fun LikeList(onSelect: (LikeDto) -> Unit) {
    val scope = rememberCoroutineScope()
    // remember keeps one repository across recompositions, so redrawing does not create a new
    // repository or API service.
    val repo = remember { NoteRepository(ApiServiceFactory.create()) }
    val items = remember { mutableStateOf<List<LikeDto>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    // The Unit key runs the load only once while LikeList stays in composition, and leaving
    // composition cancels it.
    LaunchedEffect(Unit) {
        loadLikes(repo, items, loading)
    }
    when {
        // Loading is checked first, so the empty hint appears only after loadLikes finishes with
        // no items, including after a failed first load.
        loading.value -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        items.value.isEmpty() -> Box(
            modifier = Modifier.fillMaxSize().padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                localizedString(
                    "\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u5361\u7247\u3002\u5728\u300cAI \u751f\u6210\u7ed3\u679c\u300d\u5361\u7247\u4e0a\u70b9\u300c\u6536\u85cf\u300d\u5373\u53ef\u52a0\u5165\u8fd9\u91cc\u3002",
                    "No saved cards yet. Tap \u201cSave\u201d on an AI result card to add it here."
                ),
                color = hintTextColor(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both card actions call onSelect with the same item.
            items(items.value) { LikeCard(it, onDetail = { onSelect(it) }, onApply = { onSelect(it) }) }
        }
    }
}

/** The "likes" screen: saved AI cards; either action on a card opens the note it came from. */
@Composable
fun SavedCardsLibraryContent(onBack: () -> Unit, onOpenSource: (String) -> Unit) {
    // A null or blank noteId makes the tap do nothing.
    LikeList { like -> like.noteId?.takeIf { it.isNotBlank() }?.let(onOpenSource) }
}

suspend fun loadLikes(repo: NoteRepository, items: MutableState<List<LikeDto>>, loading: MutableState<Boolean>) {
    try {
        val resp = repo.listLikes(null)
        // A response with no data yields an empty list, which shows the empty hint.
        items.value = resp.data?.items ?: emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failed load keeps the items already shown.
    } finally {
        // The finally block clears loading on success, failure or cancellation, so the spinner
        // ends in every case.
        loading.value = false
    }
}
