/*
 * Maps each icon name the screens use to a vector, drawn either from the app's own holders or from
 * the Material set. Each constant carries a builder lambda rather than a finished vector, so
 * loading the enum class builds nothing. The lazy imageVector runs that lambda the first time the
 * constant's vector is read. iconLabel routes the constant itself to ComposeComponents.AppIcon, so
 * callers pass the enum value rather than handling the vector.
 */
package app.legal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.automirrored.filled.StickyNote2
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PanTool
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector
import app.util.ArchiveIcon
import app.util.ChevronLeftIcons
import app.util.FolderIcon
import app.util.GalleryVerticalEndIcon
import app.util.GiftIcon
import app.util.InfoIconHolder
import app.util.KeyboardIconHolder
import app.util.PlusIcons
import app.util.QrCodeIcon
import app.util.QuoteIcon
import app.util.LayoutTemplateIcon
import app.util.LightbulbIcon
import app.util.SearchIconReflection
import app.util.SlidersHorizontalIcon
import app.util.SmartphoneIcon
import app.util.SparklesIconHolder

/**
 * The icons that the screens name. Where app/util holds a drawing of its own (the *Icon holders)
 * the icon uses it, else a Material icon; each vector is built on first use.
 */
enum class AssistantIcon(private val build: () -> ImageVector) {
    /**
     * Add uses the app's plus drawing, while PlusCircle uses Material AddCircle, so the two are
     * separate shapes.
     */
    Add({ PlusIcons.getPlusIcon() }),
    PlusCircle({ Icons.Filled.AddCircle }),
    Appearance({ Icons.Filled.Palette }),
    Archive({ ArchiveIcon.archiveIcon() }),
    Assistant({ SparklesIconHolder.getSparklesIcon() }),
    /**
     * Back, ChevronRight, Memo and Semantic use AutoMirrored variants, which the Material library
     * flips in right-to-left layouts.
     */
    Back({ Icons.AutoMirrored.Filled.ArrowBack }),
    Bell({ Icons.Filled.Notifications }),
    Billing({ Icons.Filled.CreditCard }),
    Calendar({ Icons.Filled.DateRange }),
    Camera({ Icons.Filled.PhotoCamera }),
    Card({ Icons.Filled.ViewAgenda }),
    Check({ Icons.Filled.Check }),
    /**
     * ChevronLeft is taken from ChevronLeftIcons rather than the auto-mirrored Material set. It
     * pairs with ChevronRight by name, not by source.
     */
    ChevronLeft({ ChevronLeftIcons.buildChevronLeftIcon() }),
    ChevronRight({ Icons.AutoMirrored.Filled.KeyboardArrowRight }),
    Close({ Icons.Filled.Close }),
    Devices({ SmartphoneIcon.getSmartphoneIcon() }),
    Document({ Icons.Filled.Description }),
    Email({ Icons.Filled.Email }),
    /**
     * Export and Share both build Icons.Filled.Share, so the two names draw the same shape.
     * Changing one builder leaves the other as it is.
     */
    Export({ Icons.Filled.Share }),
    Feedback({ Icons.Filled.Feedback }),
    Filter({ SlidersHorizontalIcon.getSlidersHorizontalIcon() }),
    Folder({ FolderIcon.getFolderIcon() }),
    Gift({ GiftIcon.getGiftIcon() }),
    Grid({ Icons.Filled.GridView }),
    Hand({ Icons.Filled.PanTool }),
    /**
     * Help is built from InfoIconHolder rather than from a Material icon.
     */
    Help({ InfoIconHolder.getInfoIcon() }),
    History({ Icons.Filled.History }),
    Hub({ Icons.Filled.Hub }),
    Image({ GalleryVerticalEndIcon.getGalleryVerticalEndIcon() }),
    Inbox({ Icons.Filled.Inbox }),
    Keyboard({ KeyboardIconHolder.getKeyboardIcon() }),
    Language({ Icons.Filled.Language }),
    Lightbulb({ LightbulbIcon.lightbulbIcon() }),
    Meeting({ Icons.Filled.Groups }),
    Memo({ Icons.AutoMirrored.Filled.StickyNote2 }),
    Menu({ Icons.Filled.Menu }),
    Mic({ Icons.Filled.Mic }),
    More({ Icons.Filled.MoreVert }),
    Ocr({ Icons.Filled.DocumentScanner }),
    Pause({ Icons.Filled.Pause }),
    Pen({ Icons.Filled.Edit }),
    Pin({ Icons.Filled.PushPin }),
    PlaySolid({ Icons.Filled.PlayArrow }),
    Qr({ QrCodeIcon.getQrCodeIcon() }),
    Quote({ QuoteIcon.getQuoteIcon() }),
    Refresh({ Icons.Filled.Refresh }),
    Retry({ Icons.Filled.Replay }),
    School({ Icons.Filled.School }),
    /**
     * Search is built by SearchIconReflection.buildIcon. Any exception from that call surfaces the
     * first time Search.imageVector is read, not when the enum loads.
     */
    Search({ SearchIconReflection.buildIcon() }),
    Semantic({ Icons.AutoMirrored.Filled.ManageSearch }),
    Share({ Icons.Filled.Share }),
    Square({ Icons.Filled.CropSquare }),
    SquareCheck({ Icons.Filled.CheckBox }),
    Star({ Icons.Filled.Star }),
    Stop({ Icons.Filled.Stop }),
    Subscription({ Icons.Filled.WorkspacePremium }),
    Sync({ Icons.Filled.Sync }),
    Tag({ Icons.Filled.Tag }),
    Template({ LayoutTemplateIcon.layoutTemplateIcon() }),
    Todo({ Icons.Filled.Checklist }),
    Trash({ Icons.Filled.Delete }),
    Warning({ Icons.Filled.Warning }),
    Wave({ Icons.Filled.GraphicEq }),
    /**
     * The semicolon closes the constant list; the members shared by all constants follow.
     */
    Web({ Icons.Filled.Public });

    /**
     * The default synchronized lazy runs the builder at most once per constant, even across
     * threads. Every later read returns the same ImageVector instance. If a builder throws, no
     * value is stored and the next read calls the builder again.
     */
    val imageVector: ImageVector by lazy { build() }

    /** Draws this icon, as the capture sheet's rows call it. */
    @androidx.compose.runtime.Composable
    fun iconLabel(
        modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
        tint: androidx.compose.ui.graphics.Color = app.util.ComposeComponents.iconTint(),
    ) = app.util.ComposeComponents.AppIcon(this, modifier, tint)
}
