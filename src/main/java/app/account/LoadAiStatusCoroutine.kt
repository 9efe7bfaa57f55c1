package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.ComposeComponents
import app.storage.ApiBaseUrl
import app.storage.pickLocalizedText
import com.altalio.app.R
import com.altalio.app.data.model.AIProviderStatusDto

/**
 * Loads the AI provider status. On failure, the previous value is replaced with a placeholder
 * rather than kept.
 */
class LoadAiStatusCoroutine(
    private val appContext: Context,
    private val statusState: MutableState<AIProviderStatusDto?>,
    private val timestampState: MutableState<Long?>,
    private val errorState: MutableState<String?>,
    private val client: ApiService,
) {
    suspend operator fun invoke() {
        try {
            statusState.value = client.getAiProviderStatus().data
            timestampState.value = System.currentTimeMillis()
        } catch (e: Throwable) {
            // Placeholder values: the provider reads offline, the model slot shows the normalized
            // base URL, nothing is configured, the daily quota is zero, and retry is after 60
            // seconds.
            statusState.value = AIProviderStatusDto(
                current_provider = pickLocalizedText(appContext, "离线", "Offline"),
                current_model = ApiBaseUrl.normalizeBaseUrl(ApiBaseUrl.baseUrl),
                api_key_markers = pickLocalizedText(appContext, "无", "N/A"),
                configured = false,
                from_env = false,
                daily_remaining = 0.0,
                retry_after_seconds = 60,
            )
            // The timestamp is set on both paths, so it marks the last attempt, not the last
            // success.
            timestampState.value = System.currentTimeMillis()
            errorState.value = ComposeComponents.toFriendlyMessage(e.message, appContext.getString(R.string.transcription_load_failed))
        }
    }
}
