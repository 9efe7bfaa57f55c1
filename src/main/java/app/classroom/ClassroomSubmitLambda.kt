/*
 * Returns a coroutine body that submits a recorded classroom lesson and its images, updating the
 * submitting flag and status message along the way. The audio is copied to a cache file and sent
 * with the form fields and a fresh UUID. The returned note id must be non-blank before any image
 * is uploaded. On success the id goes to onNoteCreated, and any thrown error is logged, sent to
 * the optional sink and shown through localError.
 */
package app.classroom

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.localError
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

internal fun ClassroomSubmitLambda(
    context: Context,
    isSubmitting: MutableState<Boolean>,
    statusMessage: MutableState<String>,
    audioUri: Uri,
    repository: NoteRepository,
    minutes: MutableState<String>,
    subject: MutableState<String>,
    language: MutableState<String>,
    remark: MutableState<String>,
    childName: MutableState<String>,
    imageUris: MutableState<List<Uri>>,
    onNoteCreated: (String) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    isSubmitting.value = true
    statusMessage.value = pickLocalizedText(
                    context,
                    "正在提交亲子课堂音频...",
                    "Submitting classroom audio...",
                )
    runCatching {
        val file = MediaHelper.copyUriToCache(context, audioUri, "child_classroom_audio", "m4a")
        // Minutes are clamped to 1..120 and converted to seconds, so "90" gives 5400, "300" gives
        // 7200, and blank or non-numeric text gives null.
        val durationSeconds = minutes.value.trim().toIntOrNull()?.coerceIn(1, 120)?.times(60)
        repository.submitChildClassroom(
            file,
            durationSeconds,
            subject.value,
            language.value,
            remark.value,
            childName.value,
            UUID.randomUUID().toString(),
        ).data?.noteId.orEmpty().also { noteId ->
            // A failed image upload does not fail the whole submission.
            if (noteId.isNotBlank()) imageUris.value.forEachIndexed { index, picked ->
                runCatching {
                    // The index keeps each image's cache name distinct within one submission.
                    val imageFile = MediaHelper.copyUriToCache(context, picked, "child_classroom_image_$index", "jpg")
                    // The recognition lambda is passed without being called, so the repository
                    // controls when it runs.
                    repository.uploadClassroomImage(imageFile, noteId, imageRecognitionTask(context, imageFile))
                }
            }
        }
    }
        .onSuccess { noteId ->
            isSubmitting.value = false
            if (noteId.isNotBlank()) {
                statusMessage.value = pickLocalizedText(
                                context,
                                "课堂已进入后台分析",
                                "Classroom lesson is processing",
                            )
                onNoteCreated(noteId)
            } else {
                // Reached when the request succeeded but returned no usable note id, in which case
                // no images were uploaded.
                statusMessage.value = pickLocalizedText(
                                context,
                                "已提交，但没有返回笔记 ID",
                                "Submitted, but no note id was returned",
                            )
            }
        }
        .onFailure { error ->
            isSubmitting.value = false
            val msg = pickLocalizedText(
                            context,
                            "亲子课堂提交失败",
                            "Child classroom submission failed",
                        )
            Log.e("AltaLio", msg, error)
            // runCatching keeps a failing sink from blocking the status message set below.
            runCatching { MediaHelper.logSink?.invoke("error", "client_error", msg, error.stackTraceToString()) }
            context.localError("亲子课堂提交失败", "Child classroom submission failed", error.message, statusMessage)
        }
}
