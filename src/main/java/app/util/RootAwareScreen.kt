/*
 * Wraps composable content in a MaterialTheme built from ColorPalette and SpacingDefaults, and
 * also holds a check for an su binary. Content builds light and dark colour schemes from one
 * palette and multiplies the ambient font scale by the font-size setting. It then builds a
 * Typography of fourteen styles and picks the scheme from the theme-mode setting. The content runs
 * under a LocalDensity with the new font scale, and both AppSettings values are read on every
 * composition.
 */
package app.util

import java.io.File

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import app.storage.AppSettings
import app.theme.ColorPalette
import app.theme.SpacingDefaults

object RootAwareScreen {
    @JvmStatic
    @Composable
    fun Content(content: @Composable () -> Unit) {
            // onPrimary (j3) also serves as onSecondary and onTertiary, and onBackground (j13)
            // also serves as onSurface. The two Color literals and the error container pair are
            // fixed values, not palette entries.
            val j = ColorPalette.primary
            val j3 = ColorPalette.onPrimary
            val j4 = ColorPalette.primaryContainer
            val j5 = ColorPalette.onPrimaryContainer
            val j6 = ColorPalette.secondary
            val j7 = ColorPalette.secondaryContainer
            val j8 = Color(4280966214L)
            val j9 = ColorPalette.tertiary
            val j10 = ColorPalette.tertiaryContainer
            val j11 = Color(4280174676L)
            val j12 = ColorPalette.background
            val j13 = ColorPalette.onBackground
            val j14 = ColorPalette.surface
            val j15 = ColorPalette.surfaceVariant
            val j16 = ColorPalette.onSurfaceVariant
            val j17 = ColorPalette.outline
            val j18 = ColorPalette.error
            val colorScheme = lightColorScheme(primary = j, onPrimary = j3, primaryContainer = j4, onPrimaryContainer = j5,
                    secondary = j6, onSecondary = j3, secondaryContainer = j7, onSecondaryContainer = j8, tertiary = j9,
                    onTertiary = j3, tertiaryContainer = j10, onTertiaryContainer = j11, background = j12, onBackground = j13,
                    surface = j14, onSurface = j13, surfaceVariant = j15, onSurfaceVariant = j16, error = j18,
                    errorContainer = Color(4294765545L), onErrorContainer = Color(4287244835L), outline = j17)
            // The dark scheme repeats the light scheme's literals as separate vals, so changing a
            // literal in one scheme leaves the other as it was. Unlike the light scheme, it sets
            // surfaceTint to primary explicitly.
            val j23 = Color(4280966214L)
            val j24 = Color(4280174676L)
            val j25 = Color(4294765545L)
            val j26 = Color(4287244835L)
            // The dark scheme takes the same palette; the roles that it leaves out keep the dark
            // defaults (inverse colours, outline variant, scrim and the surface containers).
            val colorScheme2 = darkColorScheme(primary = j, onPrimary = j3, primaryContainer = j4, onPrimaryContainer = j5,
                    secondary = j6, onSecondary = j3, secondaryContainer = j7, onSecondaryContainer = j23, tertiary = j9,
                    onTertiary = j3, tertiaryContainer = j10, onTertiaryContainer = j24, background = j12, onBackground = j13,
                    surface = j14, onSurface = j13, surfaceVariant = j15, onSurfaceVariant = j16, surfaceTint = j, error = j18,
                    errorContainer = j25, onErrorContainer = j26, outline = j17)
            // Only the font scale changes and the density stays as reported, so dp sizes keep
            // their size while sp text grows or shrinks.
            val densityProvider = LocalDensity.current
            val baseDensity = densityProvider.density
            val baseFontScale = densityProvider.fontScale
            val preferenceKey: String? = AppSettings.fontScale.value
            // A null or unknown setting gives 1.0. Example: a device fontScale of 1.1 with "large"
            // gives 1.1 × 1.15 = 1.265.
            val f = when (preferenceKey) {
                "small" -> 0.9f
                "large" -> 1.15f
                "xlarge" -> 1.3f
                else -> 1.0f
            }
            val density = Density(baseDensity, baseFontScale * f)
            val j27 = SpacingDefaults.displayFontSize
            val j28 = SpacingDefaults.displayLineHeight
            val weightNormal = FontWeight.Normal
            // displayLarge and displayMedium share one size, and the headline size also serves
            // displaySmall, headlineLarge and headlineMedium.
            val displayLarge = TextStyle(fontSize = j27, fontWeight = weightNormal, lineHeight = j28)
            val displayMedium = TextStyle(fontSize = j27, fontWeight = weightNormal, lineHeight = j28)
            val j29 = SpacingDefaults.headlineFontSize
            val j30 = SpacingDefaults.headlineLineHeight
            val displaySmall = TextStyle(fontSize = j29, fontWeight = weightNormal, lineHeight = j30)
            val headlineLarge = TextStyle(fontSize = j29, fontWeight = weightNormal, lineHeight = j30)
            val headlineMedium = TextStyle(fontSize = j29, fontWeight = weightNormal, lineHeight = j30)
            val j31 = SpacingDefaults.headlineSmallFontSize
            val j32 = SpacingDefaults.headlineSmallLineHeight
            val headlineSmall = TextStyle(fontSize = j31, fontWeight = weightNormal, lineHeight = j32)
            val j33 = SpacingDefaults.largeFontSize
            val j34 = SpacingDefaults.largeLineHeight
            val weightMedium = FontWeight.Medium
            val titleLarge = TextStyle(fontSize = j33, fontWeight = weightMedium, lineHeight = j34)
            val j35 = SpacingDefaults.mediumFontSize
            val j36 = SpacingDefaults.mediumLineHeight
            val titleMedium = TextStyle(fontSize = j35, fontWeight = weightMedium, lineHeight = j36)
            val weightBold = FontWeight.Bold
            // The body styles reuse the title and small sizes but are bold, while the titles and
            // labels are medium.
            val bodyLarge = TextStyle(fontSize = j33, fontWeight = weightBold, lineHeight = j34)
            val bodyMedium = TextStyle(fontSize = j35, fontWeight = weightBold, lineHeight = j36)
            val j37 = SpacingDefaults.smallFontSize
            val j38 = SpacingDefaults.smallLineHeight
            val bodySmall = TextStyle(fontSize = j37, fontWeight = weightBold, lineHeight = j38)
            val labelLarge = TextStyle(fontSize = j35, fontWeight = weightMedium, lineHeight = j36)
            val labelMedium = TextStyle(fontSize = j37, fontWeight = weightMedium, lineHeight = j38)
            val labelSmall = TextStyle(fontSize = j37, fontWeight = weightMedium, lineHeight = j38)
            // Typography takes its styles by position, so they must stay in this order, from
            // displayLarge to labelSmall.
            val typography = Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall)
            // The appearance setting picks the scheme: "dark" and "light" as named, "system" (or
            // anything else) follows the device.
            val dark = when (AppSettings.themeMode.value) {
                "dark" -> true
                "light" -> false
                else -> isSystemInDarkTheme()
            }
            CompositionLocalProvider(LocalDensity provides density) {
                MaterialTheme(colorScheme = if (dark) colorScheme2 else colorScheme, typography = typography, content = content)
            }
    }


    /**
     * Looks for a file named su in five fixed directories, and the first one found returns true.
     * An exception on any path ends the search with false, so the paths after it are not checked.
     */
    @JvmStatic
    fun isRooted(): Boolean {
        val paths = arrayOf(
                "/system/bin/", "/system/xbin/", "/system/sbin/",
                "/sbin/", "/vendor/bin/"
        )
        for (path in paths) {
            try {
                if (File(path + "su").exists()) return true
            } catch (ignored: Exception) {
                return false
            }
        }
        return false
    }

}
