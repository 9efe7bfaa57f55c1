/*
 * Zero-argument callback that picks one of four toggles by kind and casts payload to the type that
 * branch needs. Kinds 0, 1 and 2 select the rich body, synthetic ASR and recording toggles; any
 * other value treats payload as a boolean setter.
 */
package app.ui.note

import android.content.Context
import app.notes.ui2.RecordingViewModel
import app.storage.AppSettings

internal class SettingsToggleAction(
    private val payload: Any,
    private val enabled: Boolean,
    private val kind: Int,
) : () -> Unit {
    /**
     * Same as the primary constructor with enabled and payload swapped; it only reorders
     * arguments.
     */
    constructor(enabled: Boolean, payload: Any, kind: Int) : this(payload, enabled, kind)

    override fun invoke() {
        when (kind) {
            // A payload whose type does not match the kind fails the cast and throws.
            0 -> toggleRichBody(enabled, payload as Context)
            1 -> toggleAsrSynthetic(enabled, payload as () -> Unit)
            2 -> toggleRecording(enabled, payload as RecordingViewModel)
            else -> toggleLlmGlobal(enabled, payload as (Boolean) -> Unit)
        }
    }

    private fun toggleRichBody(enabled: Boolean, context: Context) {
        // Stores the opposite of enabled both in memory and in the app_settings preferences;
        // enabled=true writes false.
        val next = !enabled
        AppSettings.bodyRichMode.value = next
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("body_rich_mode", next)
            .apply()
    }

    private fun toggleAsrSynthetic(enabled: Boolean, onClick: () -> Unit) {
        // Clicks only while disabled; when enabled this does nothing.
        if (!enabled) {
            onClick()
        }
    }

    private fun toggleRecording(enabled: Boolean, recordingVm: RecordingViewModel) {
        if (enabled) {
            recordingVm.togglePause()
        } else {
            recordingVm.startRecording()
        }
    }

    private fun toggleLlmGlobal(enabled: Boolean, setEnabled: (Boolean) -> Unit) {
        // Passes the inverted flag, so enabled=true calls the setter with false.
        setEnabled(!enabled)
    }
}
