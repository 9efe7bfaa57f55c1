/*
 * Tracks transcription progress for a note and draws it as a card. `rememberProgressState` keeps
 * Compose state per note (status text, percentage, subscription text, completed and failed flags).
 * It seeds that state from the initial status and hands the holders to
 * `observeTranscriptionProgress`, which updates them from a stream client. The client is
 * disconnected when the note id changes or the caller leaves composition. `renderProgress` draws
 * the returned snapshot only after it has become active, completed or failed.
 */
@file:JvmName("SmartCardProgress")

package app.util2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.util.ApplicationLookup
import app.util.ComposeComponents.cardColor as cardSurfaceColor
import app.di.StreamClientEntryPoint
import app.ui.note.TranscriptionProgressContent
import app.ui.note.TranscriptionStreamState
import app.ui.note.observeTranscriptionProgress
import java.util.Locale
import kotlinx.serialization.json.Json

@Composable
fun renderProgress(state: TranscriptionStreamState, modifier: Modifier = Modifier) {
    // Draws nothing while the state is idle, meaning not active, completed or failed.
    if (!state.active && !state.completed && !state.failed) return
    val context = LocalContext.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardSurfaceColor()
    ) {
        TranscriptionProgressContent(state, context)
    }
}

/**
 * The match ignores case because it lowercases with `Locale.ROOT`, so "Transcribing" counts. A
 * null status is false.
 */
fun isInProgressStatus(status: String?): Boolean = when (status?.lowercase(Locale.ROOT)) {
    "pending_transcribe",
    "transcribing",
    "ai_cleaning" -> true

    else -> false
}

/**
 * Seed percentage for the first frame, for example "ai_cleaning" gives 75. Unknown and null
 * statuses start at 0.
 */
private fun initialProgress(status: String?): Int = when (status?.lowercase(Locale.ROOT)) {
    "pending_transcribe" -> 10
    "transcribing" -> 35
    "ai_cleaning" -> 75
    "completed", "failed" -> 100
    else -> 0
}

@Composable
fun rememberProgressState(
    noteId: String?,
    initialStatus: String?,
    onCompleted: (String) -> Unit
): TranscriptionStreamState {
    val context = LocalContext.current
    // Stays null when the stream client cannot be resolved
    val streamClient = remember {
        runCatching {
            ApplicationLookup.resolveFromContext(
                context.applicationContext,
                StreamClientEntryPoint::class.java
            ).streamClient()
        }.getOrNull()
    }
    val json = remember { Json { ignoreUnknownKeys = true } }
    // These holders are keyed on `noteId`, so switching notes resets them. A change to
    // `initialStatus` alone keeps them but still restarts the observer below.
    val statusText = remember(noteId) { mutableStateOf(initialStatus ?: "") }
    val progress = remember(noteId) { mutableIntStateOf(initialProgress(initialStatus)) }
    val subscriptionStatusText = remember(noteId) { mutableStateOf("") }
    val completed = remember(noteId) { mutableStateOf(false) }
    val failed = remember(noteId) { mutableStateOf(false) }
    // Recomputed on each recomposition. For example, with "transcribing" and a client present,
    // this is true until the observer sets `completed` or `failed`. With no client it is always
    // false.
    val active = isInProgressStatus(initialStatus) && streamClient != null && !completed.value && !failed.value
    LaunchedEffect(noteId, initialStatus) {
        observeTranscriptionProgress(
            streamClient,
            noteId,
            initialStatus,
            json,
            onCompleted,
            statusText,
            progress,
            subscriptionStatusText,
            completed,
            failed
        )
    }
    // Runs `disconnect` when `noteId` changes or when this composable leaves composition.
    DisposableEffect(noteId) {
        onDispose { streamClient?.disconnect() }
    }
    // Reading the holders here subscribes the caller to them, so every progress update recomposes
    // with a fresh snapshot.
    return TranscriptionStreamState(
        progress.intValue,
        statusText.value,
        subscriptionStatusText.value,
        active,
        completed.value,
        failed.value
    )
}
