/*
 * Resolves the LocalLifecycleOwner composition local at class load. It reuses the Compose UI one
 * through reflection when that getter exists and is not marked deprecated. Otherwise it creates a
 * new static local whose default throws if no owner is provided.
 */
package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
    val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        loadLocalLifecycleOwner() ?: staticCompositionLocalOf(LocalLifecycleOwnerMissing.DEFAULT)

    private fun loadLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? {
        return try {
            val localsClass = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = localsClass.getMethod("getLocalLifecycleOwner")
            val isDeprecated = getter.annotations.any { it is Deprecated }
            if (isDeprecated) null else getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        } catch (_: Throwable) {
            null
        }
    }
}
