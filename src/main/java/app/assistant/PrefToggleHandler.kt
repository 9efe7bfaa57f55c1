/*
 * Maps a callback value to a side effect by caseIndex and returns Any, so one class can serve both
 * the Unit switch handlers and the String page label. The Boolean branches update the in-memory
 * setting first, so it changes at once, while apply() writes the preference file asynchronously.
 */
package app.assistant

import android.content.Context
import app.storage.AppSettings
import app.storage.pickLocalizedText
import app.storage.scheduleDailyReview

/**
 * Settings switch callbacks: each index stores its flag in the shared settings state and in
 * the "app_settings" preferences; index 1 instead builds the localized page label.
 */
class PrefToggleHandler(val context: Context, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val enabled = value as Boolean
                // After saving, the daily review is rescheduled with the currently stored review
                // time and the new flag, so switching off passes false to scheduleDailyReview.
                AppSettings.dailyReviewEnabled.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("daily_review_enabled", enabled).apply(); scheduleDailyReview(context, AppSettings.dailyReviewTime.value, enabled)
                Unit
            }
            // Returns a String, not Unit, so page 3 gives "Page 3" in English.
            1 -> { val page = value as Int; context.pickLocalizedText("第 ${page} 页", "Page $page") }
            // Mode 0 is Context.MODE_PRIVATE, and each branch from here on writes exactly one key
            // and returns Unit.
            2 -> { val enabled = value as Boolean; AppSettings.autoTags.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("auto_tags", enabled).apply(); Unit }
            3 -> { val enabled = value as Boolean; AppSettings.autoEnvironmentTags.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("auto_environment_tags", enabled).apply(); Unit }
            4 -> { val enabled = value as Boolean; AppSettings.familyLocalSync.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("family_local_sync", enabled).apply(); Unit }
            5 -> { val enabled = value as Boolean; AppSettings.speakerRecognition.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("speaker_recognition", enabled).apply(); Unit }
            6 -> { val enabled = value as Boolean; AppSettings.translateTranscript.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("translate_transcript", enabled).apply(); Unit }
            else -> { val enabled = value as Boolean; AppSettings.longAudioMode.value = enabled; context.getSharedPreferences("app_settings", 0).edit().putBoolean("long_audio_mode", enabled).apply(); Unit }
        }
    }
}
