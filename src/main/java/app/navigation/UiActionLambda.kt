/*
 * Packs many zero-argument UI callbacks into one function object. The owner and argument are
 * stored untyped, and invoke casts them to the types its case index expects before running the
 * action. Most cases perform a side effect and return Unit, such as sending chat text and clearing
 * the input, toggling selections, launching intents or forwarding a field to a stored callback.
 * The last three cases return a serializer's descriptor instead. Each index must be paired with
 * matching owner and argument types, or the casts throw.
 */
package app.navigation

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

import app.data.local.ConfigLambda

import app.assistant.AssistantViewModel
import app.assistant.AssistantChatViewModel
import app.assistant.NoteScope

import app.ask.AskViewModel

import app.chat.NoteChatViewModel

import app.devices.ui.DevicePairingPreset
import app.devices.ui.SmartDeviceCatalogItem

import edu.jalnero.ApplyEduOfferCoroutine
import edu.jalnero.EduOfferViewModel

import app.capture.MixedImportResult

import app.ui.choice.ChoiceOption

import app.util2.setDialogVisible

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TopicDto

import app.ui.note.RewriteMode

import app.notes.ui2.QuickAction
import app.notes.ui2.RecordUiState
import app.notes.ui2.RecordingViewModel

import app.onboarding.OnboardingPersona

import app.storage.AppSettings
import app.storage.LegalConsentReset
import app.storage.LocalMeshPeerSession
import app.storage.parseTime
import app.storage.scheduleDailyReview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/** Shared no-argument UI callbacks; [caseIndex] selects the action. */
class UiActionLambda(
    private val owner: Any?,
    private val caseIndex: Int,
    private val argument: Any?,
) : () -> Any {

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
            val context = owner as Context
            val nav = argument as NavController
            LegalConsentReset.revokeConsent(context)
            // Consent is revoked before navigating, so the login screen opens with consent already
            // cleared.
            nav.navigate("login", ConfigLambda(5) as NavOptionsBuilder.() -> Unit)
        }
            1 -> {
            val input = argument as MutableState<String>
            // Here and in cases 2 and 6, the text is read before the field is cleared, because
            // clearing first would send an empty string.
            val text = input.value
            (owner as AskViewModel).sendMessage(text, quoteSelection = true)
            input.value = ""
        }
            2 -> {
            val input = argument as MutableState<String>
            val text = input.value
            (owner as AssistantChatViewModel).sendMessage(text, quoteSelection = true)
            input.value = ""
        }
            3 -> {
            val context = owner as Context
            val raw = argument as String
            // The trimmed text is kept only when parseTime returns non-null; otherwise the stored
            // time falls back to "08:00".
            val normalized = raw.trim().let { value -> if (parseTime(value) != null) value else "08:00" }

            (AppSettings.dailyReviewTime as MutableState<String>).value = normalized
            // The preference is written from AppSettings after the assignment, so disk and memory
            // hold the same normalized time.
            context
                .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit()
                .putString("daily_review_time", AppSettings.dailyReviewTime.value)
                .apply()

            // The reminder is rescheduled only while daily review is enabled; when it is off, only
            // the saved time changes.
            if (AppSettings.dailyReviewEnabled.value) {
                scheduleDailyReview(context, AppSettings.dailyReviewTime.value, allowExactAlarm = true)
            }
        }
            4 -> (owner as AssistantViewModel).setScope(NoteScope.Tag, argument as String)
            5 -> (owner as AssistantViewModel).setScope(NoteScope.Topic, (argument as TopicDto).id)
            6 -> {
            val input = argument as MutableState<String>
            val text = input.value
            (owner as NoteChatViewModel).sendMessage(text, quoteSelection = true)
            input.value = ""
        }
            // Both snapshot lists are emptied together.
            7 -> {
            (owner as SnapshotStateList<*>).clear()
            (argument as SnapshotStateList<*>).clear()
        }
            8 -> (owner as (DevicePairingPreset) -> Unit)(argument as DevicePairingPreset)
            9 -> (owner as (LocalMeshPeerSession) -> Unit)(argument as LocalMeshPeerSession)
            10 -> (owner as (DevicePairingPreset) -> Unit)((argument as SmartDeviceCatalogItem).preset)
            11 -> {
            val proof = (argument as MutableState<String>).value
            val viewModel = owner as EduOfferViewModel
            val trimmed = proof.trim()
            // Blank proof does nothing, and the trimmed text is what gets submitted.
            if (trimmed.isNotBlank()) {
                val state = viewModel.uiState
                // Taps while a submission is running, or after the offer is applied, are ignored,
                // which blocks repeat submissions from this path.
                if (!state.value.isSubmitting && !state.value.isApplied) {
                    // Mark the state as submitting and clear the message, retrying until the swap succeeds.
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isSubmitting = true, errorMessage = ""))) break
                    }
                    // The work runs in viewModelScope, so it follows the view model's lifetime
                    // rather than this callback's.
                    viewModel.viewModelScope.launch(block = ApplyEduOfferCoroutine(viewModel, trimmed, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
            12 -> (owner as (String) -> Unit)((argument as MixedImportResult).noteId)
            13 -> (argument as MutableState<String>).value = (owner as ChoiceOption).name
            14 -> (owner as ClipboardManager).setText(AnnotatedString(argument as String))
            15 -> (owner as (String) -> Unit)((argument as TemplateDto).id)
            16 -> (owner as (String) -> Unit)((argument as NoteDto).id)
            17 -> {
            val context = owner as Context
            val event = argument as CalendarEventDto
            // An event with a blank title opens nothing.
            if (!event.title.isBlank()) {
                val intent = Intent(Intent.ACTION_INSERT).apply {
                    data = CalendarContract.Events.CONTENT_URI
                    putExtra(CalendarContract.Events.TITLE, event.title)
                    // Start and end are added only when the trimmed text parses as a Long; " 1700
                    // " becomes 1700L, while empty or non-numeric values are left out.
                    event.start
                        ?.trim()
                        ?.takeIf(String::isNotEmpty)
                        ?.toLongOrNull()
                        ?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
                    event.end
                        ?.trim()
                        ?.takeIf(String::isNotEmpty)
                        ?.toLongOrNull()
                        ?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
                    event.location
                        ?.takeIf(String::isNotBlank)
                        ?.let { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
                    // NEW_TASK lets the insert screen start when the context is not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // runCatching swallows start failures, such as no app handling the insert action,
                // so the tap does nothing.
                runCatching { context.startActivity(intent) }
            }
        }
            18 -> {
            val intIndex = argument as MutableIntState
            // Advances cyclically, so with 3 items, index 2 wraps to 0; the list must be
            // non-empty, because modulo by zero throws.
            intIndex.intValue = (intIndex.intValue + 1) % (owner as List<*>).size
        }
            19 -> {
            val selectedTagIds = owner as SnapshotStateList<String>
            val tag = argument as String
            // Toggles membership, so a present tag is removed and an absent one added, and this
            // path never adds a duplicate.
            if (selectedTagIds.contains(tag)) {
                selectedTagIds.remove(tag)
            } else {
                selectedTagIds.add(tag)
            }
        }
            20 -> (owner as (RewriteMode) -> Unit)(argument as RewriteMode)
            21 -> (owner as (String) -> Unit)((argument as OnboardingPersona).code)
            // The coarse-location entry is set to the negation of whatever the owner callback
            // returns at this moment.
            22 -> (argument as SnapshotStateMap<String, Boolean>).put("android.permission.ACCESS_COARSE_LOCATION", (owner as () -> Boolean)().not())
            23 -> {
            setDialogVisible(argument as MutableState<Boolean>, false)
            (owner as ActivityResultLauncher<String>).launch("image/*")
        }
            24 -> (owner as (QuickAction) -> Unit)(argument as QuickAction)
            25 -> (argument as MutableState<AiActionResultDto?>).value = owner as AiActionResultDto
            26 -> {
            // The marker uses the duration captured in the given UI state, not a fresh reading
            // from the view model.
            val duration = (argument as RecordUiState).durationSeconds
            (owner as RecordingViewModel).addMarker(duration, null)
        }
            // Every index above 28 falls through to the object serializer case. Each returns the
            // serializer's descriptor.
            27 -> return (argument as SealedClassSerializer<*>).descriptor
            // Unlike case 27 and the default branch, case 28 takes its serializer from owner
            // rather than argument.
            28 -> return (owner as KSerializer<*>).descriptor
            else -> return (argument as KSerializer<*>).descriptor
        }
        // Every side-effect case ends here and returns Unit, which satisfies the Any return type.
        return Unit
    }
}
