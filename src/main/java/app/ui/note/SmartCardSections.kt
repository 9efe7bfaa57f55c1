/*
 * Builds a note's smart-card panel: a row of card-type chips that request cards, and the list of
 * made cards with their actions. Both parts share state owned by the caller: the current note, the
 * card results, the status message and, for the chips, the code of the card being made. A chip's
 * request either reloads results through loadActionResults, sets a message, or adds a draft built
 * by localDraft and saved to OfflineStore. The card list shows whatever results holds, and its
 * buttons copy, share, append the text to the note through updateNote or favourite it through
 * createLike.
 */
package app.ui.note

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.util.ComposeComponents
import app.util.isPaymentRequired
import app.util.toFriendlyMessage
import app.util2.CardTextUtils
import app.util2.currentIsoTimestamp
import app.util2.loadActionResults
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The smart-card panel's type row: the note the cards are made from, and one chip per card type.
 * A chip asks the backend for that card; when the backend can't be reached a local draft is made
 * from the note's own lines instead (a refusal for want of credit makes none).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SmartCardTypeSection(
    currentNoteLabel: String,
    loadingLabel: String,
    noContentLabel: String,
    currentNote: MutableState<NoteDto?>,
    scope: CoroutineScope,
    context: Context,
    repository: NoteRepository,
    noteId: String,
    offlineLabel: String,
    generationFailed: String,
    fallbackPrefix: String,
    actionLoading: MutableState<String?>,
    statusMessage: MutableState<String>,
    results: MutableState<List<AiActionResultDto>>,
) {
    // The label reads loadingLabel while the note is null and noContentLabel when its title is
    // null or blank.
    val note = currentNote.value
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$currentNoteLabel: " + (note?.title?.takeIf { it.isNotBlank() } ?: if (note == null) loadingLabel else noContentLabel),
            color = ComposeComponents.secondaryTextColor())
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SmartCardTypes.ALL.forEach { type ->
                val label = localizedString(type.zhLabel, type.enLabel)
                // actionLoading holds the code of the card in progress: it marks that chip
                // selected and disables all chips until it is reset to null, so these chips start
                // one request at a time.
                FilterChip(
                    selected = actionLoading.value == type.code,
                    enabled = actionLoading.value == null,
                    onClick = {
                        actionLoading.value = type.code
                        scope.launch {
                            // The card code is sent both as card_type and as action_id, with the
                            // localized label as the action title.
                            runCatching { repository.api.runAiCard(mapOf("note_id" to noteId, "card_type" to type.code, "action_id" to type.code, "action_title" to label)) }
                                .onSuccess { response ->
                                    if (response.code == 0) loadActionResults(repository, noteId, offlineLabel, results, statusMessage)
                                    else statusMessage.value = response.message.toFriendlyMessage(generationFailed)
                                }
                                .onFailure { error ->
                                    if (error.isPaymentRequired()) {
                                        // A payment-required error stops here with a message and
                                        // no draft; any other thrown error falls through to a
                                        // local draft.
                                        statusMessage.value = error.message.toFriendlyMessage(generationFailed)
                                    } else {
                                        // The draft uses currentNote's value at this moment, not
                                        // the note read when the chip was drawn.
                                        val draft = localDraft(noteId, type.code, label, currentNote.value)
                                        OfflineStore.saveAiResult(draft)
                                        // A card with the draft's id is removed first, so a draft
                                        // whose id already exists replaces that card and moves to
                                        // the end instead of appearing twice.
                                        results.value = results.value.filterNot { it.id == draft.id } + draft
                                        statusMessage.value = fallbackPrefix + label
                                    }
                                }
                            // Runs after either outcome, because runCatching keeps the error from
                            // leaving the coroutine, so the chips are enabled again.
                            actionLoading.value = null
                        }
                    },
                    label = { Text(if (actionLoading.value == type.code) "$label…" else label) },
                )
            }
        }
    }
}

/** A card made on the device from the note's lines: its key points, or for todos the lines that ask for action. */
private fun localDraft(noteId: String, code: String, label: String, note: NoteDto?): AiActionResultDto {
    // Uses cleanText, or rawText when cleanText is null, split into trimmed non-blank lines; a
    // null note gives no lines.
    val lines = (note?.cleanText ?: note?.rawText).orEmpty().lines().map { it.trim() }.filter { it.isNotBlank() }
    // The body starts with a level-one heading of the label, followed by whatever
    // appendUnavailableNotice adds.
    val body = StringBuilder("# ").append(label).append('\n')
    CardTextUtils.appendUnavailableNotice(body)
    val points = if (code == "todo") CardTextUtils.filterActionItems(lines).map { "- [ ] " + CardTextUtils.addFollowUpPrefix(it) }
    else CardTextUtils.formatBullets(lines.take(8))
    points.forEach { body.append(it).append('\n') }
    // One timestamp serves as both createdAt and updatedAt.
    val now = currentIsoTimestamp()
    // The draft is marked as markdown output, with the card code as both action id and card type.
    return AiActionResultDto(
        id = CardTextUtils.buildLocalCardId(noteId, code), noteId = noteId, actionId = code, actionTitle = label,
        outputType = "markdown", resultMarkdown = body.toString().trim(), cardType = code, createdAt = now, updatedAt = now,
    )
}

/** The panel's cards: each shows its text with copy, share, save back into the note and favourite. */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.smartCardItems(
    results: MutableState<List<AiActionResultDto>>,
    noContentLabel: String,
    clipboard: ClipboardManager,
    copiedToClipboard: String,
    context: Context,
    shareLabel: String,
    scope: CoroutineScope,
    repository: NoteRepository,
    noteId: String,
    savedBackToNote: String,
    onCompleted: (String) -> Unit,
    saveBackFailed: String,
    favoritedToLibrary: String,
    favoriteFailed: String,
    statusMessage: MutableState<String>,
    copyLabel: String,
    currentNote: MutableState<NoteDto?>,
    saveBackLabel: String,
    favoriteLabel: String,
) {
    // Cards are keyed by id, and lazy list keys must be unique; the replace-by-id step in
    // SmartCardTypeSection keeps that true for local drafts.
    items(results.value, key = { it.id }) { card ->
        val text = card.resultMarkdown?.takeIf { it.isNotBlank() } ?: card.resultJson ?: ""
        // A card type that SmartCardTypes knows shows its localized name, any other falls back to
        // actionTitle; the text above is the markdown when not blank, else the JSON, else empty.
        val title = SmartCardTypes.findByCode(card.cardType)?.let { localizedString(it.zhLabel, it.enLabel) } ?: card.actionTitle
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor()) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, style = MaterialTheme.typography.titleMedium, color = ComposeComponents.titleColor())
                // A card with no text still renders with the no-content label; copy and share then
                // send an empty string.
                Text(text.ifBlank { noContentLabel }, color = ComposeComponents.secondaryTextColor())
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    TextButton(onClick = {
                        clipboard.setPrimaryClip(ClipData.newPlainText(title, text))
                        statusMessage.value = copiedToClipboard
                    }) { Text(copyLabel) }
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK because the given context
                    // need not be an Activity.
                    TextButton(onClick = {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text)
                        context.startActivity(Intent.createChooser(send, shareLabel).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }) { Text(shareLabel) }
                    TextButton(onClick = {
                        scope.launch {
                            // Reads the note at tap time, so the text is appended to the most
                            // recently loaded version.
                            val note = currentNote.value
                            // Joins the note's text and the card with a blank line between,
                            // dropping whichever is blank; note text A and card B give A, an empty
                            // line, then B.
                            val body = listOf((note?.cleanText ?: note?.rawText).orEmpty(), text).filter { it.isNotBlank() }.joinToString("\n\n")
                            // The note's version goes with the update; while the note is still
                            // null, title and version are sent as null.
                            runCatching { repository.updateNote(noteId, note?.title, body, note?.version) }
                                .onSuccess { response ->
                                    if (response.code == 0) {
                                        // The server's note replaces the local one, falling back
                                        // to the note read before the call, and onCompleted then
                                        // gets the note id.
                                        currentNote.value = response.data ?: note
                                        statusMessage.value = savedBackToNote
                                        onCompleted(noteId)
                                    } else statusMessage.value = response.message.toFriendlyMessage(saveBackFailed)
                                }
                                .onFailure { statusMessage.value = it.message.toFriendlyMessage(saveBackFailed) }
                        }
                    }) { Text(saveBackLabel) }
                    TextButton(onClick = {
                        scope.launch {
                            // The favourite's type is the card type, or the output type when that
                            // is null, and its content prefers resultJson over resultMarkdown, the
                            // reverse of the order used for display.
                            runCatching { repository.createLike(noteId, card.cardType ?: card.outputType, card.actionTitle, card.resultJson ?: card.resultMarkdown) }
                                .onSuccess { statusMessage.value = if (it.code == 0) favoritedToLibrary else it.message.toFriendlyMessage(favoriteFailed) }
                                .onFailure { statusMessage.value = it.message.toFriendlyMessage(favoriteFailed) }
                        }
                    }) { Text(favoriteLabel) }
                }
            }
        }
    }
}
