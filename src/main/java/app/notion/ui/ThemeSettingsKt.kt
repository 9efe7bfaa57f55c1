package app.notion.ui

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.CaptionText
import app.common.LogUtils
import app.common.SettingsCard
import app.util.ComposeComponents.pageBackgroundColor
import app.common.pageScroll
import app.common.rememberPageScrollState
import app.config.DynamicConfig
import app.request.StatisticRequest
import app.storage.AppSettings
import app.storage.localizedString
import app.util.ComposeComponents.CaptionText

@Composable
fun ThemeSettingsScreen() {
    val context = LocalContext.current
    val scrollState = rememberPageScrollState()
    // Reading these state values here makes the screen recompose when they change.
    val themeMode = AppSettings.themeMode.value
    val fontScale = AppSettings.fontScale.value
    Column(
        modifier = Modifier.fillMaxSize().background(pageBackgroundColor()).pageScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        CaptionText(localizedString("主题", "Theme"), null)
        SettingsCard { ThemeModeOptions(context, themeMode) }
        CaptionText(localizedString("字号", "Font size"), null)
        SettingsCard { FontSizeOptions(context, fontScale) }
        CaptionText(localizedString("应用图标", "App icon"), null)
        SettingsCard { AppIconOptions(context) }
        CaptionText(localizedString("预览", "Preview"), null)
        SettingsCard { ThemePreview() }
        Spacer(Modifier.height(8.dp))
    }
}

@Synchronized
fun recordStatistic(context: Context?, events: StatisticEvents?, tag: String?, key: String?) {
    // Nothing happens unless context, events and tag are all non-null.
    if (context != null && events != null && tag != null) {
        val record = events.format(tag)
        // Only non-empty records are kept locally, but the send runs on a new thread either way.
        // This function locks this file's class, which is a separate lock from the one the
        // record-store functions take.
        if (!TextUtils.isEmpty(record)) {
            appendRecord(context, record, key)
        }
        Thread { submitRecord(context, record) }.start()
    }
}

fun submitRecord(context: Context?, record: String?): Boolean {
    LogUtils.info("mspl", "stat sub $record")
    val request = if (DynamicConfig.getInstance().useAlternateChannel) StatisticRequest(3) else StatisticRequest(4)
    var submitted = false
    try {
        // Success means send returned non-null, and then every stored copy of the record is
        // removed. A null reply or an exception leaves the stored copy in place and returns false.
        if (request.send(null, context, record) != null) {
            removeRecordsByValue(context, record)
            submitted = true
        }
    } catch (e: Throwable) {
        LogUtils.error(e)
    }
    return submitted
}

fun cannotBeSavedMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

@Composable
fun <T : Any> rememberSaveableValue(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T
): T {
    // The key is the composite key hash in base 36, e.g. 35 becomes "z". The same call site
    // therefore finds its saved entry again after recreation.
    val compositeKey = currentCompositeKeyHash
    val finalKey = compositeKey.toString(36)
    @Suppress("UNCHECKED_CAST")
    saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // Prefer a value restored from the registry over a freshly created one.
        val restored = registry?.consumeRestored(finalKey)?.let { saver.restore(it) }
        val finalValue = restored ?: init()
        SaveableHolder(saver, registry, finalKey, finalValue, inputs)
    }
    // Changed inputs make this null, so init() runs again for a fresh value.
    val value = holder.getValueIfInputsDidntChange(inputs) ?: init()
    // The holder is updated only after composition is applied, so an abandoned composition never
    // reaches the registry.
    SideEffect { holder.update(saver, registry, finalKey, value, inputs) }
    return value
}
