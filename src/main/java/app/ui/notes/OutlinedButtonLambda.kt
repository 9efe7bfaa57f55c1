/*
 * Provides the label content for two outlined buttons. Type 0 shows the export audio text and any
 * other type shows the retry transcription text, each passed in Chinese and English to
 * localizedString.
 */
package app.ui.notes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.ComposeComponents.localizedString

class OutlinedButtonLambda(private val type: Int) {

    val content: @Composable RowScope.() -> Unit = {
        when (type) {
            0 -> Text(
                localizedString(
                    "导出当前音频",
                    "Export current audio"
                )
            )

            else -> Text(
                localizedString(
                    "重新提交转写",
                    "Retry transcription"
                )
            )
        }
    }

    companion object {
        /**
         * Shared instances, so each label lambda is created only once.
         */
        val exportAudio = OutlinedButtonLambda(0)
        val retryTranscription = OutlinedButtonLambda(1)
    }
}
