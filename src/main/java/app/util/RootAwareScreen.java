package app.util;

import java.io.File;

import app.admin.ui.ObjectActionInvoker;
import app.composable.ComposableLambda;
import app.composable.ComposableLambdas;
import app.density.DensityProvider;
import app.density.ScaledDensity;
import app.font.TextWeight;
import app.graphics.ColorHelper;
import app.graphics.ColorValue;
import app.material.ColorSchemes;
import app.material.ThemeColorScheme;
import app.material.Typography;
import app.navigation.AppScreenContent;
import app.platform.PlatformLocals;
import app.runtime.Composer;
import app.runtime.LocalProviders;
import app.runtime.ProvidableLocal;
import app.runtime.ScopeUpdate;
import app.storage.AppSettings;
import app.text.TextStyleHolder;
import app.theme.ColorPalette;
import app.theme.SpacingDefaults;
import app.tokens.ColorTokens;

public abstract class RootAwareScreen {
    /**
     * Theme root: builds two color schemes and a typography, applies the user's font setting to
     * the font scale and provides the result as the density.
     */
    public static final void Content(ComposableLambda content, Composer composer, int flag) {
        int i2;
        composer.startRestartGroup(372147697);
        // When the caller leaves bits 6 of flag at 0, whether content changed is checked here: 4
        // means changed, 2 means unchanged.
        if ((flag & 6) == 0) {
            i2 = flag | (composer.changed(content) ? 4 : 2);
        } else {
            i2 = flag;
        }
        // Skips only when content is unchanged and the composer allows skipping.
        if ((i2 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long j = ColorPalette.primary;
            long j3 = ColorValue.contentColor;
            long j4 = ColorPalette.primaryContainer;
            long j5 = ColorPalette.onPrimaryContainer;
            long j6 = ColorPalette.secondary;
            long j7 = ColorPalette.secondaryContainer;
            long j8 = ColorHelper.fromArgb(4280966214L);
            long j9 = ColorPalette.tertiary;
            long j10 = ColorPalette.tertiaryContainer;
            long j11 = ColorHelper.fromArgb(4280174676L);
            long j12 = ColorPalette.background;
            long j13 = ColorPalette.onBackground;
            long j14 = ColorPalette.surface;
            long j15 = ColorPalette.surfaceVariant;
            long j16 = ColorPalette.onSurfaceVariant;
            long j17 = ColorPalette.outline;
            long j18 = ColorPalette.error;
            // colorScheme2 repeats the four ARGB literals used here, in j8, j11 and this call, so
            // change both schemes together.
            ThemeColorScheme colorScheme = ColorSchemes.buildColorScheme(j, j3, j4, j5, j6, j3, j7, j8, j9, j3, j10, j11, j12, j13, j14, j13, j15, j16, j18,
                    ColorHelper.fromArgb(4294765545L), ColorHelper.fromArgb(4287244835L), j17, -122159088);
            long j23 = ColorHelper.fromArgb(4280966214L);
            long j24 = ColorHelper.fromArgb(4280174676L);
            long j25 = ColorHelper.fromArgb(4294765545L);
            long j26 = ColorHelper.fromArgb(4287244835L);
            ThemeColorScheme colorScheme2 = new ThemeColorScheme(j, j3, j4, j5, ColorTokens.inversePrimary, j6, j3, j7, j23, j9, j3, j10, j24, j12, j13, j14, j13, j15, j16, j,
                    ColorTokens.inverseSurface, ColorTokens.inverseOnSurface, j18, ColorTokens.onError, j25, j26, j17, ColorTokens.outlineVariant, ColorTokens.scrim,
                    ColorTokens.surfaceBright, ColorTokens.surfaceContainer, ColorTokens.surfaceContainerHigh, ColorTokens.surfaceContainerHighest,
                    ColorTokens.surfaceContainerLow, ColorTokens.surfaceContainerLowest, ColorTokens.surfaceDim);
            ProvidableLocal localDensity = PlatformLocals.localDensity;
            DensityProvider densityProvider = (DensityProvider) composer.consume(localDensity);
            float baseDensity = densityProvider.getDensity();
            float baseFontScale = densityProvider.getFontScale();
            // "small" scales the system font scale by 0.9, "large" by 1.15 and "xlarge" by 1.3.
            // Null or any other value keeps 1.0.
            String preferenceKey = (String) AppSettings.fontScale.getValue();
            float f = 1.0f;
            if (preferenceKey != null) {
                // The hash codes only pick a branch; equals still confirms the key, so a colliding
                // string falls through to 1.0.
                int hashCode = preferenceKey.hashCode();
                if (hashCode != -756726333) {
                    if (hashCode != 102742843) {
                        if (hashCode == 109548807 && preferenceKey.equals("small")) {
                            f = 0.9f;
                        }
                    } else if (preferenceKey.equals("large")) {
                        f = 1.15f;
                    }
                } else if (preferenceKey.equals("xlarge")) {
                    f = 1.3f;
                }
            }
            // Only the font scale changes; density stays as reported. Example: a system font scale
            // of 1.2 with "large" gives 1.38.
            ScaledDensity density = new ScaledDensity(baseDensity, baseFontScale * f);
            long j27 = SpacingDefaults.displayFontSize;
            long j28 = SpacingDefaults.displayLineHeight;
            TextWeight weightNormal = TextWeight.normal;
            // Display and headline styles use normal weight, titles and labels use medium, and
            // body styles use bold.
            TextStyleHolder displayLarge = new TextStyleHolder(0L, j27, weightNormal, 0L, 0, j28, 16646137);
            TextStyleHolder displayMedium = new TextStyleHolder(0L, j27, weightNormal, 0L, 0, j28, 16646137);
            long j29 = SpacingDefaults.headlineFontSize;
            long j30 = SpacingDefaults.headlineLineHeight;
            TextStyleHolder displaySmall = new TextStyleHolder(0L, j29, weightNormal, 0L, 0, j30, 16646137);
            TextStyleHolder headlineLarge = new TextStyleHolder(0L, j29, weightNormal, 0L, 0, j30, 16646137);
            TextStyleHolder headlineMedium = new TextStyleHolder(0L, j29, weightNormal, 0L, 0, j30, 16646137);
            long j31 = SpacingDefaults.headlineSmallFontSize;
            long j32 = SpacingDefaults.headlineSmallLineHeight;
            TextStyleHolder headlineSmall = new TextStyleHolder(0L, j31, weightNormal, 0L, 0, j32, 16646137);
            long j33 = SpacingDefaults.largeFontSize;
            long j34 = SpacingDefaults.largeLineHeight;
            TextWeight weightMedium = TextWeight.medium;
            TextStyleHolder titleLarge = new TextStyleHolder(0L, j33, weightMedium, 0L, 0, j34, 16646137);
            long j35 = SpacingDefaults.mediumFontSize;
            long j36 = SpacingDefaults.mediumLineHeight;
            TextStyleHolder titleMedium = new TextStyleHolder(0L, j35, weightMedium, 0L, 0, j36, 16646137);
            TextWeight weightBold = TextWeight.bold;
            // bodyLarge and bodyMedium reuse the titleLarge and titleMedium sizes and differ only
            // in weight.
            TextStyleHolder bodyLarge = new TextStyleHolder(0L, j33, weightBold, 0L, 0, j34, 16646137);
            TextStyleHolder bodyMedium = new TextStyleHolder(0L, j35, weightBold, 0L, 0, j36, 16646137);
            long j37 = SpacingDefaults.smallFontSize;
            long j38 = SpacingDefaults.smallLineHeight;
            TextStyleHolder bodySmall = new TextStyleHolder(0L, j37, weightBold, 0L, 0, j38, 16646137);
            TextStyleHolder labelLarge = new TextStyleHolder(0L, j35, weightMedium, 0L, 0, j36, 16646137);
            TextStyleHolder labelMedium = new TextStyleHolder(0L, j37, weightMedium, 0L, 0, j38, 16646137);
            TextStyleHolder labelSmall = new TextStyleHolder(0L, j37, weightMedium, 0L, 0, j38, 16646137);
            Typography typography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall, 4);
            LocalProviders.provide(localDensity.provides(density), ComposableLambdas.rememberComposableLambda(-1454904655, new AppScreenContent(colorScheme2, colorScheme, typography, content), composer), composer, 56);
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block receives the original flag, not i2.
            scopeUpdate.updateBlock = new ObjectActionInvoker(content, flag, 18);
        }
    }


    /**
     * True as soon as a file named "su" exists in any listed directory. Each path ends in a slash,
     * so concatenation gives, for example, /system/bin/su.
     */
    public static boolean isRooted() {
        String[] paths = {
                "/system/bin/", "/system/xbin/", "/system/sbin/",
                "/sbin/", "/vendor/bin/"
        };
        for (String path : paths) {
            try {
                if (new File(path + "su").exists()) return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

}
