/*
 * Holds the app's constant colours, brushes, dp sizes and sp sizes in several objects and
 * top-level values. ColorPalette is the base: most other entries copy one of its roles, so a
 * role's value reaches every alias built on it, while entries with their own hex literal do not
 * follow it. Many names repeat one value, and some names mean different values in different
 * objects. @get:JvmName renames getters where two properties differing only in case would compile
 * to the same JVM getter.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ComposeComponents

/**
 * The app's design tokens: the fixed palette that RootAwareScreen builds its colour schemes from,
 * named colours of single parts, and the spacing, corner and text sizes that the screens share.
 * Colours that must follow light and dark come from ComposeComponents instead.
 */
object ColorPalette {
    // Colour-scheme roles
    val primary = Color(0xFF4A67D6)
    /**
     * onPrimary and surface are both plain white but are separate roles, so each can change alone.
     */
    val onPrimary = Color.White
    val primaryContainer = Color(0xFFE2E7FB)
    val onPrimaryContainer = Color(0xFF1B2A6B)
    val secondary = Color(0xFF3F8F6B)
    val secondaryContainer = Color(0xFFDDF1E6)
    val tertiary = Color(0xFF2F7F91)
    val tertiaryContainer = Color(0xFFD8EEF2)
    val background = Color(0xFFF6F7F9)
    val onBackground = Color(0xFF1C1D22)
    val surface = Color.White
    val surfaceVariant = Color(0xFFEFF1F5)
    val onSurfaceVariant = Color(0xFF5C6070)
    val outline = Color(0xFF9A9DAA)
    /**
     * The same red is reached as trashColor, AppColors.Danger, AppColors.errorText and
     * RecDotColor.
     */
    val error = Color(0xFFD93A2B)
    /**
     * Same literal as folderColor and ColorResources.tagColorFourth but not linked to them, so
     * changing one leaves the others as they are.
     */
    val warning = Color(0xFFE59A1A)

    // Named parts
    val accent = primary
    /**
     * Accent and accent would both compile to getAccent(); the JvmName gives this one a getter of
     * its own so both can exist in the class.
     */
    @get:JvmName("getAccentToken") val Accent = primary
    val AccentSecondary = Color(0xFF7B8FE6)
    /**
     * Copied from a role above when the object initializes, so changing primaryContainer changes
     * every alias built on it.
     */
    val accentBackground = primaryContainer
    val divider = Color(0xFFE3E5EB)
    /**
     * Renamed for the same reason as Accent: Divider and divider would otherwise share
     * getDivider().
     */
    @get:JvmName("getDividerToken") val Divider = divider
    val titleText = onBackground
    val secondaryText = onSurfaceVariant
    val textSecondary = onSurfaceVariant
    val caption = outline
    val softSurface = surfaceVariant
    val secondarySoft = secondaryContainer
    val cardBackground = surface
    val panelBackground = surfaceVariant
    val headerBackground = surface
    val drawerBackground = surface
    val profileCard = primaryContainer
    val selectedBackground = primaryContainer
    val chipBackground = surfaceVariant
    val iconBackground = primaryContainer
    val avatarBackground = primaryContainer
    val badgeBackground = Color(0xFFFFF1D6)
    val emptyBackground = surfaceVariant
    val emptyIconTint = outline
    val assistantIconColor = primary
    val micTint = primary
    val userBubble = Color.White
    val childBubble = secondaryContainer
    /**
     * The leading byte is alpha: 0x33 is 51 of 255, about 20%, so the button darkens what lies
     * behind it.
     */
    val closeButtonBackground = Color(0x33000000)
    val closeButtonContent = Color.White
    val recordIconBackground = Color(0xFFFDE7E5)
    val recDotBorder = Color(0x33D93A2B)
    /**
     * With no start or end given, linearGradient runs from the top-left to the bottom-right of the
     * drawn area.
     */
    val recordButtonBrush = Brush.linearGradient(listOf(Color(0xFFF0584A), Color(0xFFD93A2B)))
    val hintBackground = Color(0xFFFFF6E0)
    val hintContent = Color(0xFF8A5A00)
    val badgeContent = primary
    val dateBadge = primaryContainer
    val calendarTint = primary
    val thumbnailBackground = surfaceVariant
    /**
     * horizontalGradient spreads its colours from the left edge to the right edge of the drawn
     * area.
     */
    val upgradeGradient = Brush.horizontalGradient(listOf(Color(0xFF4A67D6), Color(0xFF8C5BD6)))
    val WaveFill = primary
    val waveSecondary = AccentSecondary
    val waveTertiary = Color(0xFFB7C3F2)

    // Side-menu entries
    val topicColor = primary
    val inboxAccent = primary
    val publishedColor = secondary
    val folderColor = Color(0xFFE59A1A)
    /**
     * Same literal as ColorResources.tagColorFifth, kept as a separate value.
     */
    val exampleColor = Color(0xFFB368D6)
    val tagColor = tertiary
    val trashColor = error

    // Smart card kinds: container and content colour of each
    val SummaryContainer = primaryContainer
    val SummaryContent = onPrimaryContainer
    val TodoContainer = secondaryContainer
    val TodoContent = Color(0xFF2A5C46)
    val MeetingContainer = tertiaryContainer
    val MeetingContent = Color(0xFF1E4854)
    val EmailContainer = Color(0xFFFFF1D6)
    val EmailContent = Color(0xFF7A4B00)
    val SocialContainer = Color(0xFFF6E4FB)
    val SocialContent = Color(0xFF5E2A73)
    val DesignContainer = Color(0xFFFCE4EC)
    val DesignContent = Color(0xFF7A1F3D)
    val AssociationContainer = Color(0xFFE8F5E1)
    val AssociationContent = Color(0xFF33561F)
}

object AppColors {
    /**
     * Primary and primary would share getPrimary(), so this getter is renamed.
     */
    @get:JvmName("getPrimaryToken") val Primary = ColorPalette.primary
    val primary = ColorPalette.primary
    val OnPrimary = ColorPalette.onPrimary
    @get:JvmName("getAccentToken") val Accent = ColorPalette.Accent
    val accent = ColorPalette.accent
    val AccentSecondary = ColorPalette.AccentSecondary
    /**
     * Runs left to right from primary to AccentSecondary; the top-level AccentGradient is this
     * same Brush object.
     */
    val AccentGradient = Brush.horizontalGradient(listOf(ColorPalette.primary, ColorPalette.AccentSecondary))
    val accentSoft = ColorPalette.primaryContainer
    val primarySoft = ColorPalette.primaryContainer
    val primaryContainer = ColorPalette.primaryContainer
    val secondaryContainer = ColorPalette.secondaryContainer
    val tertiaryContainer = ColorPalette.tertiaryContainer
    val surface = ColorPalette.surface
    val surfaceMuted = ColorPalette.surfaceVariant
    val surfaceContainer = ColorPalette.surfaceVariant
    val iconContainer = ColorPalette.primaryContainer
    val textPrimary = ColorPalette.onBackground
    val textSecondary = ColorPalette.onSurfaceVariant
    val errorText = ColorPalette.error
    val Danger = ColorPalette.error
    val aiAccent = ColorPalette.primary
    val importAccent = ColorPalette.tertiary
    val toolsAccent = ColorPalette.secondary
    val ChipSelected = ColorPalette.primary
    val ChipUnselected = ColorPalette.surfaceVariant
    val SheetBackground = ColorPalette.surface
    val BackgroundPrimary = ColorPalette.primaryContainer
    val BackgroundSecondary = ColorPalette.secondaryContainer
    val BackgroundTertiary = ColorPalette.tertiaryContainer
    val BackgroundQuaternary = ColorPalette.surfaceVariant
    /**
     * Same values as Dimens.contentPadding and Dimens.itemSpacing, but separate constants.
     */
    val contentPadding = 16.dp
    val itemSpacing = 12.dp

    @Composable fun cardColor(): Color = ComposeComponents.cardColor()
    @Composable fun mutedTextColor(): Color = ComposeComponents.mutedTextColor()
}

/**
 * Several names share one value, such as cardCorner, cardRadius and CARD_RADIUS at 16.dp; each is
 * its own constant, so changing one leaves the others as they are.
 */
object Dimens {
    val iconSize = 20.dp
    val small = 8.dp
    /**
     * medium is 16.dp here but 12.dp in Spacing and SpacingDefaults, so moving a screen between
     * these objects changes its spacing.
     */
    val medium = 16.dp
    val spacing = 8.dp
    val padding = 16.dp
    val smallSpacing = 4.dp
    val textSpacing = 6.dp
    val lineSpacing = 6.dp
    val itemGap = 8.dp
    val headerSpacing = 12.dp
    val chipGap = 8.dp
    val checkboxSpacing = 8.dp
    val blockSpacing = 8.dp
    val itemSpacing = 12.dp
    val sectionGap = 16.dp
    val sectionSpacing = 20.dp
    val contentPadding = 16.dp
    val cardPadding = 16.dp
    val edgePadding = 12.dp
    val bubblePadding = 12.dp
    val horizontalPadding = 20.dp
    val verticalPadding = 16.dp
    val screenPadding = 16.dp
    val screenHorizontalPadding = 16.dp
    val screenVerticalPadding = 12.dp
    val messagePaddingHorizontal = 14.dp
    val messagePaddingVertical = 10.dp
    val badgeHorizontalPadding = 8.dp
    val badgeVerticalPadding = 3.dp
    val prefixTopPadding = 2.dp
    val dividerVerticalPadding = 8.dp
    val cornerRadius = 12.dp
    val smallCornerRadius = 8.dp
    val iconCornerRadius = 10.dp
    val cardCorner = 16.dp
    val cardRadius = 16.dp
    val CARD_RADIUS = 16.dp
}

/**
 * Groups such as sm, small and gap (8.dp) or lg, large and screen (16.dp) are equal values under
 * different names.
 */
object Spacing {
    val xs = 4.dp
    val sm = 8.dp
    val small = 8.dp
    val gap = 8.dp
    val md = 12.dp
    val medium = 12.dp
    val lg = 16.dp
    val large = 16.dp
    val screen = 16.dp
    val section = 20.dp
    val sheetHorizontal = 20.dp
    val sheetVertical = 16.dp
    val extraLarge = 24.dp
}

/** Padding steps, and the type scale that RootAwareScreen builds the typography from. */
object SpacingDefaults {
    val extraSmall = 4.dp
    val medium = 12.dp
    val large = 16.dp

    /**
     * Each font size has a line height about 1.3 to 1.5 times it; body text is 15.sp on a 22.sp
     * line.
     */
    val displayFontSize = 32.sp
    val displayLineHeight = 40.sp
    val headlineFontSize = 26.sp
    val headlineLineHeight = 34.sp
    val headlineSmallFontSize = 22.sp
    val headlineSmallLineHeight = 30.sp
    val largeFontSize = 17.sp
    val largeLineHeight = 24.sp
    val mediumFontSize = 15.sp
    val mediumLineHeight = 22.sp
    val smallFontSize = 13.sp
    val smallLineHeight = 18.sp
    val titleFontSize = 22.sp
    val titleLineHeight = 30.sp
    /**
     * titleSize is 16.sp while titleFontSize is 22.sp and AppTextSizes.title is 18.sp, so the
     * three title names give three sizes.
     */
    val titleSize = 16.sp
    val bodyFontSize = 15.sp
    val bodyLineHeight = 22.sp
    val labelFontSize = 12.sp
    val labelSize = 12.sp
    val captionSize = 12.sp
    val badgeSize = 11.sp
    val errorFontSize = 13.sp
    val errorLineHeight = 18.sp
    /**
     * Unlike the dp steps above, this is an sp text unit and cannot be passed where a Dp is
     * expected.
     */
    @JvmStatic @get:JvmName("getSpacing") val spacing = 12.sp
}

/**
 * Radii.card is also exposed as the top-level CardCornerRadius and CardRadius.
 */
object Radii {
    val small = 8.dp
    val button = 10.dp
    val codeBlock = 8.dp
    val recordIcon = 12.dp
    val iconCorner = 10.dp
    val badgeCornerRadius = 6.dp
    val medium = 12.dp
    val surface = 16.dp
    val card = 16.dp
    val large = 20.dp
}

/** Corner radius of cards. */
val CardCornerRadius = Radii.card

object BrushPalette {
    /**
     * Equal to Radii.button and Radii.large, but not linked to them.
     */
    val smallCorner = 10.dp
    val largeCorner = 20.dp
}

/**
 * sm is 14.dp while small is 16.dp, so these two names give different sizes.
 */
object IconSizes {
    val sm = 14.dp
    val small = 16.dp
    val regular = 20.dp
    val medium = 24.dp
}

/**
 * body and bodyLineHeight match SpacingDefaults.bodyFontSize and bodyLineHeight, while title here
 * is 18.sp.
 */
object AppTextSizes {
    val caption = 12.sp
    val label = 13.sp
    val body = 15.sp
    val bodyLineHeight = 22.sp
    val title = 18.sp
    val recordTitle = 18.sp
}

// Single named parts of the screens.
val AccentColor = ColorPalette.primary
/**
 * The same Brush object as AppColors.AccentGradient, not a second gradient.
 */
val AccentGradient = AppColors.AccentGradient
val IndicatorDotColor = ColorPalette.primary
val SelectedHighlight = ColorPalette.primaryContainer
val ChipSelectedColor = ColorPalette.primaryContainer
/**
 * A fixed light grey with no link to the palette.
 */
val SkeletonColor = Color(0xFFE9EBF0)
val BadgeBackground = ColorPalette.badgeBackground
val ClassroomCardBackground = ColorPalette.surfaceVariant
val CardRadius = Radii.card
/**
 * Same 6.dp as Radii.badgeCornerRadius, kept as its own constant.
 */
val BadgeCornerRadius = 6.dp
val ChipCornerRadius = 16.dp
val SheetCornerRadius = 24.dp
/**
 * Compose's rounded shapes cap a corner at half the shorter side, so on anything under 100.dp tall
 * this gives fully round ends.
 */
val pillCornerRadius = 50.dp
val IconBoxSize = 36.dp
val SmallIconSize = 16.dp
val LabelFontSize = 12.sp
/**
 * subtitleFontSize and SubtitleFontSize are both top-level in this file and would share
 * getSubtitleFontSize(), so this one's getter is renamed.
 */
@get:JvmName("getSubtitleFontSizeSmall") val subtitleFontSize = 13.sp
val SectionTitleFontSize = 16.sp

// To-do priorities: background and text of each chip
val DoneBackground = Color(0xFFE8F5E9)
/**
 * Each priority pairs a pale background with a deep text colour of the same hue.
 */
val DoneText = Color(0xFF2E7D32)
val HighPriorityBackground = Color(0xFFFDE7E5)
val HighPriorityText = Color(0xFFC62828)
val MediumPriorityBackground = Color(0xFFFFF3E0)
val MediumPriorityText = Color(0xFFB95000)
val LowPriorityBackground = Color(0xFFE3F2FD)
val LowPriorityText = Color(0xFF1565C0)

// Subscription page (dark)
val BrandAccent = Color(0xFF4FD0F5)
val BrandTextPrimary = Color.White
/**
 * Alpha 0xB3 is 179 of 255, about 70% white over the dark page.
 */
val BrandTextSecondary = Color(0xB3FFFFFF)

// Welcome pages (dark)
val GradientTop = Color(0xFF2B3A78)
/**
 * The three stops darken from top to bottom; a vertical gradient would list them in that order.
 */
val GradientMiddle = Color(0xFF16204A)
val GradientBottom = Color(0xFF0A0F24)
val TitleText = Color.White
val SubtitleText = Color(0xB8FFFFFF)
val IndicatorActive = Color.White
/**
 * Alpha 0x4D is 77 of 255, about 30% white, against the solid white of IndicatorActive.
 */
val IndicatorInactive = Color(0x4DFFFFFF)
val ButtonSurface = Color(0x1FFFFFFF)
val ButtonText = Color(0xE6FFFFFF)
/**
 * Runs left to right from a light blue into the palette's primary, so it follows a change to
 * primary.
 */
val PrimaryButtonBrush = Brush.horizontalGradient(listOf(Color(0xFF36A9E0), ColorPalette.primary))
val TitleFontSize = 26.sp
val TitleLineHeight = 34.sp
val SubtitleFontSize = 15.sp
val SubtitleLineHeight = 22.sp
val SectionFontSize = 13.sp
val ButtonFontSize = 16.sp

// Recording page
val HeroBrush = Brush.verticalGradient(listOf(ColorPalette.primaryContainer, ColorPalette.background))
/**
 * The recording page reuses palette roles, so these follow any change to error, the containers or
 * their tints.
 */
val RecDotColor = ColorPalette.error
val MarkBackground = ColorPalette.primaryContainer
val NoteBackground = ColorPalette.secondaryContainer
val NoteTint = ColorPalette.secondary
val PhotoBackground = ColorPalette.tertiaryContainer
val PhotoTint = ColorPalette.tertiary
/**
 * The same surfaceVariant as the panel, chip and empty backgrounds.
 */
val SummaryBackground = ColorPalette.surfaceVariant
