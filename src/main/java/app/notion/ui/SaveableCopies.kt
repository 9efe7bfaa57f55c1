package app.notion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver

// Moved out of ThemeSettingsKt.kt and TaggingSettingsKt.kt: copies of compose runtime-saveable's
// rememberSaveable and rememberSaveableStateHolder internals (SaveableHolder and
// SaveableStateHolderImpl are private there). The app does not call them, so the file stays out.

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

/**
 * The holder survives recreation through its Saver. The parent registry is reassigned on every
 * recomposition, so it always points at the current LocalSaveableStateRegistry.
 */
@Composable
fun rememberStateHolder(): SaveableStateHolderImpl {
    val holder = rememberSaveableValue(saver = SaveableStateHolderImpl.Saver) { SaveableStateHolderImpl() }
    holder.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    return holder
}
