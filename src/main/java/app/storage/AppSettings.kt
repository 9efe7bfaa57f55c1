/*
 * Holds app preferences as Compose states in one singleton, backed by the SharedPreferences file
 * app_settings. loadSettings reads every key, folds unknown or legacy values onto allowed ones and
 * writes them into the private states. Until it runs, those states hold the defaults given here.
 * Some public properties are exposed as MutableState, and assigning them changes only memory,
 * since nothing in this object persists such writes. Each setter updates its state first and then
 * queues a preference write with apply, so the in-memory value changes before the disk does.
 */
package app.storage

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import java.util.Locale

object AppSettings {
    /**
     * Theme is light, dark or system; setThemeMode and loadSettings turn anything else into
     * system.
     */
    private val _themeMode = mutableStateOf("system")
    private val _fontScale = mutableStateOf("standard")
    private val _language = mutableStateOf("system")
    private val _syncWifiOnly = mutableStateOf(false)
    
    // 转写相关
    private val _transcriptionLanguage = mutableStateOf("zh-CN")
    private val _speakerRecognition = mutableStateOf(false)
    private val _translateTranscript = mutableStateOf(false)
    private val _longAudioMode = mutableStateOf(true)
    
    // 标签相关
    private val _autoTags = mutableStateOf(true)
    /**
     * Default number of automatic tags; loadSettings reads it as stored, with no range check.
     */
    private val _autoTagCount = mutableStateOf(5)
    private val _autoTagMode = mutableStateOf("create_new")
    
    // 首页
    private val _homeLayout = mutableStateOf(1)
    private val _homeSortByUpdate = mutableStateOf(true)
    private val _homeNoteScope = mutableStateOf("active")
    private val _homeTopicFilter = mutableStateOf("")
    private val _recordUiMode = mutableStateOf("original")
    private val _bodyRichMode = mutableStateOf(true)
    /**
     * Holds the MicSource constant's name, not the enum itself; in this object only loadSettings
     * assigns it.
     */
    private val _audioInput = mutableStateOf(MicSource.PHONE_MIC.name)
    
    // 每日回顾 & 人格
    private val _dailyReviewEnabled = mutableStateOf(false)
    /**
     * Kept as text; loadSettings accepts a stored time only when parseTime returns non-null, else
     * 08:00.
     */
    private val _dailyReviewTime = mutableStateOf("08:00")
    private val _primaryPersona = mutableStateOf("idea")
    private val _familyLocalSync = mutableStateOf(false)

    private val _autoEnvironmentTags = mutableStateOf(false)

    /**
     * Views of the backing states; the settings switches write the mutable ones directly.
     */
    val themeMode: androidx.compose.runtime.State<String> get() = _themeMode
    val fontScale: androidx.compose.runtime.State<String> get() = _fontScale
    val language: androidx.compose.runtime.State<String> get() = _language
    val syncWifiOnly: androidx.compose.runtime.State<Boolean> get() = _syncWifiOnly
    val transcriptionLanguage: androidx.compose.runtime.State<String> get() = _transcriptionLanguage
    val speakerRecognition: androidx.compose.runtime.MutableState<Boolean> get() = _speakerRecognition
    val translateTranscript: androidx.compose.runtime.MutableState<Boolean> get() = _translateTranscript
    val longAudioMode: androidx.compose.runtime.MutableState<Boolean> get() = _longAudioMode
    val autoTags: androidx.compose.runtime.MutableState<Boolean> get() = _autoTags
    val autoTagCount: androidx.compose.runtime.MutableState<Int> get() = _autoTagCount
    val autoTagMode: androidx.compose.runtime.State<String> get() = _autoTagMode
    val homeLayout: androidx.compose.runtime.State<Int> get() = _homeLayout
    val homeSortByUpdate: androidx.compose.runtime.State<Boolean> get() = _homeSortByUpdate
    fun isHomeSortByUpdate(): Boolean = _homeSortByUpdate.value
    val homeNoteScope: androidx.compose.runtime.State<String> get() = _homeNoteScope
    val homeTopicFilter: androidx.compose.runtime.State<String> get() = _homeTopicFilter
    val recordUiMode: androidx.compose.runtime.MutableState<String> get() = _recordUiMode
    val bodyRichMode: androidx.compose.runtime.MutableState<Boolean> get() = _bodyRichMode
    val audioInput: androidx.compose.runtime.State<String> get() = _audioInput
    val dailyReviewEnabled: androidx.compose.runtime.MutableState<Boolean> get() = _dailyReviewEnabled
    val dailyReviewTime: androidx.compose.runtime.State<String> get() = _dailyReviewTime
    val primaryPersona: androidx.compose.runtime.State<String> get() = _primaryPersona
    val familyLocalSync: androidx.compose.runtime.MutableState<Boolean> get() = _familyLocalSync

    val autoEnvironmentTags: androidx.compose.runtime.MutableState<Boolean> get() = _autoEnvironmentTags

    fun isAutoEnvironmentTags(): Boolean = _autoEnvironmentTags.value
    fun getHomeLayout(): Int = _homeLayout.value
    fun getHomeNoteScope(): String = _homeNoteScope.value
    fun getHomeTopicFilter(): String = _homeTopicFilter.value

    fun getLanguage(): String = _language.value
    fun isSyncWifiOnly(): Boolean = _syncWifiOnly.value
    fun getPrimaryPersona(): String = _primaryPersona.value

    fun loadSettings(context: Context) {
        // All keys live in the private app_settings file, the same one every setter below writes.
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        val themeRaw = prefs.getString("theme_mode", null)
        // A stored theme_mode other than light or dark becomes system; with no theme_mode, the
        // dark_mode flag gives dark when true, else system.
        _themeMode.value = themeRaw?.let { if (it == "light" || it == "dark") it else "system" }
            ?: if (prefs.getBoolean("dark_mode", false)) "dark" else "system"
        // Migrate the legacy dark_mode flag to the theme_mode key.
        if (themeRaw == null) prefs.edit().putString("theme_mode", _themeMode.value).apply()
        _fontScale.value = normalizeFontScale(prefs.getString("font_scale", "standard"))
        // Language is not normalized; a null stored value becomes system.
        _language.value = prefs.getString("language", "system") ?: "system"
        _syncWifiOnly.value = prefs.getBoolean("sync_wifi_only", false)
        _transcriptionLanguage.value = normalizeTranscriptionLanguage(prefs.getString("transcription_language", "zh-CN"))
        _speakerRecognition.value = prefs.getBoolean("speaker_recognition", false)
        _translateTranscript.value = prefs.getBoolean("translate_transcript", false)
        _longAudioMode.value = prefs.getBoolean("long_audio_mode", true)
        _autoTags.value = prefs.getBoolean("auto_tags", true)
        _autoTagCount.value = prefs.getInt("auto_tag_count", 5)
        // Only existing_only is kept; any other stored text, null included, reads as create_new.
        _autoTagMode.value = when (prefs.getString("auto_tag_mode", "create_new")) {
            "existing_only" -> "existing_only"
            else -> "create_new"
        }
        // The legacy home_grid_mode flag maps grid to layout 0 and list to layout 1.
        _homeLayout.value = when {
            // home_layout takes priority over the legacy key; for example, a stored 5 loads as 0
            // and a stored 2 stays 2.
            prefs.contains("home_layout") -> prefs.getInt("home_layout", 1).let { if (it !in 0..2) 0 else it }
            // When only the legacy flag exists, it is read on every load, because nothing here
            // writes home_layout from it.
            prefs.contains("home_grid_mode") -> if (prefs.getBoolean("home_grid_mode", true)) 0 else 1
            else -> 1
        }
        _homeSortByUpdate.value = prefs.getBoolean("home_sort_by_update", true)
        _homeNoteScope.value = prefs.getString("home_note_scope", "active") ?: "active"
        _homeTopicFilter.value = prefs.getString("home_topic_filter", "") ?: ""
        // Only sheet is kept; any other stored value reads as original.
        _recordUiMode.value = when (prefs.getString("record_ui_mode", "original")) {
            "sheet" -> "sheet"
            else -> "original"
        }
        _bodyRichMode.value = prefs.getBoolean("body_rich_mode", true)
        _audioInput.value = prefs.getString("audio_input", MicSource.PHONE_MIC.name) ?: MicSource.PHONE_MIC.name
        _dailyReviewEnabled.value = prefs.getBoolean("daily_review_enabled", false)
        // The stored time is trimmed first, so " 07:30 " is kept as 07:30 when parseTime accepts
        // it; a blank or unparsable value gives 08:00.
        val storedTime = prefs.getString("daily_review_time", "08:00")?.trim().orEmpty()
        _dailyReviewTime.value = storedTime.takeIf { parseTime(it) != null } ?: "08:00"
        _primaryPersona.value = normalizePersona(prefs.getString("primary_persona", "idea"))
        _familyLocalSync.value = prefs.getBoolean("family_local_sync", false)

        _autoEnvironmentTags.value = prefs.getBoolean("auto_environment_tags", false)
        // Scheduling runs only when the review is enabled, and after the time above has been
        // checked, so it uses the loaded time.
        if (_dailyReviewEnabled.value) {
            scheduleDailyReview(context, _dailyReviewTime.value, true)
        }
    }

    /**
     * Unknown personas, null included, map to idea.
     */
    private fun normalizePersona(value: String?): String = when (value) {
        "student", "work", "parent" -> value
        else -> "idea"
    }

    /**
     * Any value outside the four known scales, null included, becomes standard.
     */
    private fun normalizeFontScale(value: String?): String = when (value) {
        "small", "standard", "large", "xlarge" -> value
        else -> "standard"
    }

    /**
     * Input is trimmed and lowercased before matching, so " EN " gives en and "Zh-Hans" gives
     * zh-CN; unmatched or null input gives zh-CN.
     */
    private fun normalizeTranscriptionLanguage(value: String?): String = when (
        value?.trim()?.lowercase()
    ) {
        "zh-cn", "zh", "zh-hans", "mandarin", "普通话" -> "zh-CN"
        "en", "english" -> "en"
        "ja", "japanese", "日本語" -> "ja"
        "ko", "korean", "한국어" -> "ko"
        "yue", "cantonese", "zh-yue", "粤语" -> "yue"
        "es", "spanish", "español" -> "es"
        "fr", "french", "français" -> "fr"
        "de", "german", "deutsch" -> "de"
        else -> "zh-CN"
    }

    /**
     * Unknown modes are saved as system, so the theme_mode key only ever receives light, dark or
     * system from here.
     */
    fun setThemeMode(context: Context, mode: String) {
        val normalized = when (mode) {
            "light", "dark" -> mode
            else -> "system"
        }
        _themeMode.value = normalized
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("theme_mode", normalized).apply()
    }

    /**
     * The normalized code, not the raw argument, is saved; for example, "Japanese" is stored as
     * ja.
     */
    fun setTranscriptionLanguage(context: Context, language: String?) {
        _transcriptionLanguage.value = normalizeTranscriptionLanguage(language)
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("transcription_language", _transcriptionLanguage.value).apply()
    }

    fun setAutoTagMode(context: Context, mode: String?) {
        val normalized = when (mode) {
            "existing_only" -> "existing_only"
            else -> "create_new"
        }
        _autoTagMode.value = normalized
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("auto_tag_mode", normalized).apply()
    }

    /**
     * Filter text is stored exactly as given, without trimming; an empty string clears it back to
     * the default.
     */
    fun setHomeTopicFilter(context: Context, filter: String) {
        _homeTopicFilter.value = filter
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("home_topic_filter", filter).apply()
    }

    fun setSpeakerRecognition(context: Context, enabled: Boolean) = setFlag(context, _speakerRecognition, "speaker_recognition", enabled)
    fun setTranslateTranscript(context: Context, enabled: Boolean) = setFlag(context, _translateTranscript, "translate_transcript", enabled)
    fun setLongAudioMode(context: Context, enabled: Boolean) = setFlag(context, _longAudioMode, "long_audio_mode", enabled)
    fun setHomeSortByUpdate(context: Context, enabled: Boolean) = setFlag(context, _homeSortByUpdate, "home_sort_by_update", enabled)

    /**
     * Shared by the four boolean setters above: it sets the state first, then queues an
     * asynchronous preference write under the given key.
     */
    private fun setFlag(context: Context, state: androidx.compose.runtime.MutableState<Boolean>, key: String, enabled: Boolean) {
        state.value = enabled
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean(key, enabled).apply()
    }

    /**
     * Routes to setPrimaryPersona, so the value is normalized the same way.
     */
    fun setPersona(context: Context, value: String) = setPrimaryPersona(context, value)

    /** A record screen style picked in the settings dialog (original unless "sheet"); [dialog]'s flag closes it. */
    @Suppress("UNCHECKED_CAST")
    fun selectRecordUi(context: Context, option: app.account.RecordUiOption, dialog: androidx.compose.runtime.MutableState<*>) {
        _recordUiMode.value = if (option.code == "sheet") "sheet" else "original"
        // The saved value is the already normalized mode, so only sheet or original reaches this
        // key.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("record_ui_mode", _recordUiMode.value).apply()
        (dialog as androidx.compose.runtime.MutableState<Boolean>).value = false
    }

    /** A default persona picked in the settings dialog; [dialog]'s flag closes it. */
    @Suppress("UNCHECKED_CAST")
    fun selectPersona(context: Context, option: app.account.PersonaOption, dialog: androidx.compose.runtime.MutableState<*>) {
        // A null option code becomes an empty string, which normalizePersona then turns into idea.
        setPrimaryPersona(context, option.code.orEmpty())
        (dialog as androidx.compose.runtime.MutableState<Boolean>).value = false
    }

    /**
     * Normalizes before storing, so any unknown value is saved as idea.
     */
    fun setPrimaryPersona(context: Context, value: String) {
        _primaryPersona.value = normalizePersona(value)
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("primary_persona", _primaryPersona.value).apply()
    }
}
