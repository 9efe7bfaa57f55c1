/*
 * Switches the app's launcher entry among eleven declared components. setActiveIcon enables the
 * chosen component, disables each of the other ten, and only then stores the chosen key in
 * launcher_icon_prefs. getActiveIcon reads that key back. setActiveIcon also consults
 * getActiveIcon to skip work, so the stored key, not the package manager's actual component state,
 * decides whether anything changes. In both methods an unknown key resolves to the first list
 * entry, the default icon.
 */
package app.storage

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.altalio.app.R

object LauncherIconSwitcher {
    private const val PREFS_NAME = "launcher_icon_prefs"
    private const val KEY_ACTIVE_ICON = "active_icon"
    /**
     * Used both as the fallback when no preference exists and as the first entry's key, so a fresh
     * install reports the default icon.
     */
    private const val DEFAULT_ICON_KEY = "default"

    /**
     * Exposed to Java callers as a plain static field. List order matters because the first entry
     * is the fallback for unknown keys.
     */
    @JvmField
    val launcherIconOptions = listOf(
        LauncherIconOption(
            key = DEFAULT_ICON_KEY,
            previewRes = R.drawable.ic_launcher_default_preview,
            label = "默认图标",
            componentName = "com.altalio.app.ShellIconDefault"
        ),
        LauncherIconOption(
            key = "blue",
            previewRes = R.drawable.ic_launcher_blue_preview,
            label = "蓝色图标",
            componentName = "com.altalio.app.ShellIconBlue"
        ),
        LauncherIconOption(
            key = "dark",
            previewRes = R.drawable.ic_launcher_dark_preview,
            label = "深色图标",
            componentName = "com.altalio.app.ShellIconDark"
        ),
        LauncherIconOption(
            key = "green",
            previewRes = R.drawable.ic_launcher_green_preview,
            label = "森野绿",
            componentName = "com.altalio.app.ShellIconGreen"
        ),
        LauncherIconOption(
            key = "rose",
            previewRes = R.drawable.ic_launcher_rose_preview,
            label = "玫瑰红",
            componentName = "com.altalio.app.ShellIconRose"
        ),
        LauncherIconOption(
            key = "purple",
            previewRes = R.drawable.ic_launcher_purple_preview,
            label = "葡萄紫",
            componentName = "com.altalio.app.ShellIconPurple"
        ),
        LauncherIconOption(
            key = "amber",
            previewRes = R.drawable.ic_launcher_amber_preview,
            label = "琥珀橙",
            componentName = "com.altalio.app.ShellIconAmber"
        ),
        LauncherIconOption(
            key = "teal",
            previewRes = R.drawable.ic_launcher_teal_preview,
            label = "松石青",
            componentName = "com.altalio.app.ShellIconTeal"
        ),
        LauncherIconOption(
            key = "mono",
            previewRes = R.drawable.ic_launcher_mono_preview,
            label = "极简黑",
            componentName = "com.altalio.app.ShellIconMono"
        ),
        LauncherIconOption(
            key = "sky",
            previewRes = R.drawable.ic_launcher_sky_preview,
            label = "天空蓝",
            componentName = "com.altalio.app.ShellIconSky"
        ),
        LauncherIconOption(
            key = "sunset",
            previewRes = R.drawable.ic_launcher_sunset_preview,
            label = "落日橘",
            componentName = "com.altalio.app.ShellIconSunset"
        )
    )

    fun getActiveIcon(context: Context): LauncherIconOption {
        val key = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_ACTIVE_ICON, DEFAULT_ICON_KEY)
        return launcherIconOptions.firstOrNull { it.key == key } ?: launcherIconOptions.first()
    }

    @JvmStatic
    @JvmName("setActiveIcon")
    fun setActiveIcon(context: Context, key: String) = runCatching {
        // For example, key "red" matches no entry, so it resolves to the default option, and that
        // option is then enabled.
        val selected = launcherIconOptions.firstOrNull { it.key == key } ?: launcherIconOptions.first()
        val appContext = context.applicationContext
        val packageManager = appContext.packageManager
        // Returns early without touching any component when the stored key already equals the
        // target, so a component state changed outside this object is left as it is.
        if (getActiveIcon(appContext).key == selected.key) {
            return@runCatching selected
        }

        val targetComponent = ComponentName(appContext.packageName, selected.componentName)
        // Throws NameNotFoundException if the component is not declared, and runCatching turns
        // that into a failed Result before this component's state changes. GET_DISABLED_COMPONENTS
        // lets a currently disabled component still be found.
        packageManager.getActivityInfo(targetComponent, PackageManager.GET_DISABLED_COMPONENTS)
        // The target is enabled before any other is disabled, so this sequence never leaves all
        // listed components disabled. DONT_KILL_APP keeps the running process alive.
        packageManager.setComponentEnabledSetting(
            targetComponent,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        launcherIconOptions
            .filterNot { it.key == selected.key }
            .forEach { option ->
                val component = ComponentName(appContext.packageName, option.componentName)
                packageManager.getActivityInfo(component, PackageManager.GET_DISABLED_COMPONENTS)
                packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

        // Written last, so an exception in any component call leaves the previous key stored.
        // apply writes asynchronously.
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_ACTIVE_ICON, selected.key)
            .apply()

        selected
    }
}
