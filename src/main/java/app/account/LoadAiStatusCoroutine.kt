/*
 * Fetches the AI provider status and stamps the time of the attempt. On failure it fills in a
 * placeholder status, so the screen still has values to show, and it sets an error message.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.ComposeComponents
import app.storage.ApiBaseUrl
import app.storage.pickLocalizedText
import com.altalio.app.R
import com.altalio.app.data.model.AIProviderStatusDto

class LoadAiStatusCoroutine(
    private val appContext: Context,
    private val statusState: MutableState<AIProviderStatusDto?>,
    private val timestampState: MutableState<Long?>,
    private val errorState: MutableState<String?>,
    private val client: ApiService,
) {
    suspend operator fun invoke() {
        try {
            statusState.value = client.aiProviderStatus().data
            // The timestamp is set after the status is stored. The failure path sets one too, so
            // it marks the latest finished attempt whether or not that attempt succeeded.
            timestampState.value = System.currentTimeMillis()
        } catch (e: Throwable) {
            // Placeholder values: the provider reads offline, the base URL slot shows the
            // normalized base URL, there is no model and no key is configured.
            statusState.value = AIProviderStatusDto(
                provider = pickLocalizedText(appContext, "离线", "Offline"),
                baseUrl = ApiBaseUrl.normalizeBaseUrl(ApiBaseUrl.baseUrl),
                model = pickLocalizedText(appContext, "无", "N/A"),
                keyConfigured = false,
            )
            timestampState.value = System.currentTimeMillis()
            // errorState is written only on failure. A success leaves any earlier message in
            // place.
            errorState.value = ComposeComponents.toFriendlyMessage(e.message, appContext.getString(R.string.transcription_load_failed))
        }
    }
}
