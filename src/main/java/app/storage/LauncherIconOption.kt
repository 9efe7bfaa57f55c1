/*
 * Describes one selectable launcher icon: its stored key, label, component and preview.
 */
package app.storage

import androidx.annotation.DrawableRes

data class LauncherIconOption(
    val key: String,
    val label: String,
    val componentName: String,
    @param:DrawableRes val previewRes: Int
)
