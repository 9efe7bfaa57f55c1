/*
 * Builds the version-history views for an AI action result. VersionBadge turns a version number
 * and timestamp into display text on a card tinted by whether that version is chosen.
 * AiResultContent holds per-result state and runs loadAiResultVersions to fill it whenever the
 * note or result changes. It then shows a modal bottom sheet whose TopBar gets the same state
 * holders, scope and repository, so loading and restoring share one state.
 */
@file:JvmName("AiResultViews")

package app.util2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.data.repository.NoteRepository
import app.util.ComposeComponents
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiResultVersionDto

@Composable
fun VersionBadge(
    versionNumber: Int?,
    dateText: String?,
    summaryText: String?,
    actionKind: String,
    isVersionChosen: Boolean,
    isLatest: Boolean,
    onClickRestore: () -> Unit,
) {
    // A null number shows a dash, while 7 becomes "v7".
    val versionText = versionNumber?.let { "v$it" } ?: "—"
    // Keeps at most the first 19 characters and turns every T into a space, so any fractional
    // seconds or zone text at the end are dropped; null gives an empty string.
    val createdText = (dateText ?: "").take(19).replace("T", " ")

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16),
        color = if (isVersionChosen) ComposeComponents.cardColor() else ComposeComponents.dividerColor(),
    ) {
        VersionBadgeContent(
            actionKind = actionKind,
            onClick = onClickRestore,
            isLatest = isLatest,
            isVersionChosen = isVersionChosen,
            versionText = versionText,
            createdText = createdText,
            summaryText = summaryText,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiResultContent(
    noteId: String,
    source: AiActionResultDto,
    onDismiss: () -> Unit,
    onRestored: (AiActionResultDto) -> Unit,
) {
    val coroutines = rememberCoroutineScope()

    // Remembered without keys, so one repository serves the sheet for as long as it stays
    // composed.
    val repository =
        remember {
            NoteRepository(
                ApiServiceFactory.create(),
            )
        }

    // These holders are keyed on source.id, so a different result starts fresh: loading true, no
    // versions, the source as current, an empty error string and no chosen version.
    val isLoading = remember(source.id) { mutableStateOf(true) }
    val allVersions = remember(source.id) { mutableStateOf<List<AiResultVersionDto>?>(emptyList()) }
    val currentDto = remember(source.id) { mutableStateOf<AiActionResultDto?>(source) }
    val loadError = remember(source.id) { mutableStateOf<String?>("") }
    val chosenVersion = remember(source.id) { mutableStateOf<String?>(null) }

    LaunchedEffect(noteId, source.id) {
        loadAiResultVersions(
            repository,
            noteId,
            source,
            isLoading,
            loadError,
            allVersions,
            currentDto,
        )
    }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ComposeComponents.backgroundColor()) {
        TopBar(
            dto = source,
            isLoading = isLoading,
            currentDto = currentDto,
            allVersions = allVersions,
            loadError = loadError,
            scope = coroutines,
            chosenVersion = chosenVersion,
            repository = repository,
            noteId = noteId,
            onRestore = onRestored,
            onDismiss = onDismiss,
        )
    }
}
