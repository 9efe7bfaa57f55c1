/*
 * Writes raw values into the "app_settings" preferences, reloads them with
 * AppSettings.loadSettings and renders settings screens inside RootAwareScreen.Content, so the
 * app's theme wraps them. The first test prints the live colour scheme and font scale as text,
 * then taps theme, font-size and icon options and checks both the shown value and the stored
 * preference. The second test does the same for the auto-tagging switch, mode and count. The
 * seeding and loadSettings come before setContent, so the first frame starts from the seeded
 * values.
 */
package app.notion.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.storage.AppSettings
import app.storage.LauncherIconSwitcher
import app.util.RootAwareScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * appearance and autotag_settings: the choices go through AppSettings into the app's theme (colours
 * and font size) and the tagging settings; the app icon switches; dark mode is not offered yet and
 * unknown stored values fall back.
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceSettingsTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * This is the same preferences file the settings use, so the test can seed it before loading
     * and read the stored choices back afterwards.
     */
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun themeAndFontSizeFollowTheChoicesAndTheIconSwitches() {
        // "dark" is a mode the screen does not let you pick, and "huge" is not a known size; both
        // are stored to see how loading treats them.
        prefs.edit().putString("theme_mode", "dark").putString("font_scale", "huge").apply()
        AppSettings.loadSettings(context)
        compose.setContent {
            RootAwareScreen.Content {
                Column {
                    // The test uses the luminance of outlineVariant below 0.5 as its sign of a
                    // dark scheme, and the text recomposes when the theme changes.
                    Text(if (MaterialTheme.colorScheme.outlineVariant.luminance() < 0.5f) "dark colours" else "light colours")
                    // LocalDensity reports the scale the theme applied: the unknown "huge" gives
                    // 1.0 here, and "Large" later gives 1.15.
                    Text("font scale " + LocalDensity.current.fontScale)
                    ThemeSettingsScreen()
                }
            }
        }
        // A stored "dark" is still applied on load, even though the Dark option is marked coming
        // soon.
        compose.awaitText("dark colours")
        // An unknown stored size falls back to the standard one.
        compose.awaitText("font scale 1.0")

        tap("Light")
        compose.awaitText("light colours")
        assertEquals("light", prefs.getString("theme_mode", null))
        // Dark is shown as coming soon: choosing it changes nothing.
        tap("Dark (coming soon)")
        // The test waits for idle before checking, so a pending recomposition from the tap cannot
        // slip past the "light colours" check.
        compose.waitForIdle()
        compose.awaitText("light colours")
        // The in-memory value is checked too, so a tap that changed only the flow and not the
        // preference would still fail.
        assertEquals("light", AppSettings.themeMode.value)

        tap("Large")
        compose.awaitText("font scale 1.15")
        assertEquals("large", prefs.getString("font_scale", null))

        // The second launcher option is expected to make the active icon the one keyed "blue".
        tap(LauncherIconSwitcher.launcherIconOptions[1].label)
        compose.waitForIdle()
        assertEquals("blue", LauncherIconSwitcher.getActiveIcon(context).key)
    }

    @Test
    fun autoTaggingSwitchModeAndLimit() {
        // "anything" is not a known mode, and 5 is a count that the test later changes to 8.
        prefs.edit().putString("auto_tag_mode", "anything").putInt("auto_tag_count", 5).apply()
        AppSettings.loadSettings(context)
        compose.setContent { RootAwareScreen.Content { TaggingSettingsScreen() } }
        // An unknown stored mode is read as "create new tags".
        compose.awaitText("Reuses existing tags first; creates a new one only when none fit.")

        // The first clickable element is the auto-tagging switch.
        compose.onAllNodes(hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertFalse(AppSettings.autoTags.value)
        // The default true means the test would fail if the key were missing, so the switch must
        // write false explicitly.
        assertFalse(prefs.getBoolean("auto_tags", true))

        tap("Match existing tags only")
        compose.awaitText("Only matches your existing tags; adds nothing if none fit.")
        assertEquals("existing_only", prefs.getString("auto_tag_mode", null))

        tap("8")
        compose.waitForIdle()
        assertEquals(8, AppSettings.autoTagCount.value)
        // The default 0 makes a missing key fail, so the count must be persisted as an Int.
        assertEquals(8, prefs.getInt("auto_tag_count", 0))
    }
}
