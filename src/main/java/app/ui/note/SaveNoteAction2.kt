/*
 * Builds a new note's text from a base text, formatted body parts and an image count, creates the
 * note, then uploads each image against the returned id. The saving flag and status text are
 * Compose states updated as it runs. On success onSaved receives the note id, which may be null,
 * after a short pause; on failure the error is routed into the status text.
 */
package app.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.showErrorMessage
import kotlinx.coroutines.delay
import java.io.File

internal class SaveNoteAction2(
    private val context: Context,
    private val isSaving: MutableState<Boolean>,
    private val statusText: MutableState<String?>,
    private val baseText: String,
    private val bodyParts: SnapshotStateList<String>,
    private val imageFiles: SnapshotStateList<File>,
    private val noteRepository: NoteRepository,
    private val onSaved: (String?) -> Unit,
) {
    suspend fun save() {

            isSaving.value = true
            statusText.value = context.pickLocalizedText("正在保存...", "Saving...")

            // Example: base "Hi", parts ["a","b"] and 2 images give "Hi", a blank line, the
            // formatted parts, a blank line, then "Attached 2 images".
            val finalText = buildString {
                append(baseText)
                if (bodyParts.isNotEmpty()) {
                    // The separator goes in only after non-blank content, so an empty base text
                    // does not start with blank lines.
                    if (isNotBlank()) append("\n\n")
                    append(bodyParts.joinToString(" ", transform = ItemFormatter(11)))
                }
                if (imageFiles.isNotEmpty()) {
                    if (isNotBlank()) append("\n\n")
                    append(
                        context.pickLocalizedText(
                            "已附加图片 ${imageFiles.size} 张",
                            "Attached ${imageFiles.size} images"
                        )
                    )
                }
            }

            // Title comes from the first line of the text, capped at 36 characters.
            val title = finalText
                .lineSequence()
                .firstOrNull()
                ?.trim()
                ?.take(36)
                ?.takeUnless { it.isBlank() }
                ?: context.pickLocalizedText("文字记录", "Text note")

            // Only a thrown createNote error fails the save; a missing or blank id skips the
            // uploads but still counts as success.
            val result = runCatching {
                val noteRes = noteRepository.createNote(
                    title = title,
                    content = finalText,
                    rawText = finalText
                )
                val noteId = noteRes.data?.id
                if (!noteId.isNullOrBlank()) {
                    // Uploads run one after another in list order, each under the same note id.
                    imageFiles.forEach { file ->
                        // A failed image upload does not fail the whole save.
                        runCatching {
                            noteRepository.uploadImageWithOcr(
                                file,
                                noteId,
                                FileUploadAction(context, file)
                            )
                        }
                    }
                }
                noteId
            }

            // Cleared before either branch runs, so the flag drops on both success and failure.
            isSaving.value = false
            result
                .onSuccess {
                    statusText.value = context.pickLocalizedText("已保存", "Saved")
                    // onSaved runs 160 ms after the status switches to saved.
                    delay(160)
                    onSaved(it)
                }
                .onFailure {
                    context.showErrorMessage(
                        titleZh = "保存失败，请稍后重试",
                        titleEn = "Save failed. Please try again later.",
                        message = it.message,
                        errorMessageOut = statusText
                    )
                }

    }

}
