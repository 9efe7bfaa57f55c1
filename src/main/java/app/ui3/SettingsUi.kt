/*
 * Builds the settings screen in Jetpack Compose, along with small row, button, avatar and switch
 * composables and a few plain helpers for language changes, provider key checks and text
 * formatting. SettingsScreen creates one set of remembered MutableState holders, such as the
 * status message, dialog flags, server URL, provider status, readiness items, diagnostics report
 * and legal document. It passes those same holders to the section composables and dialogs, so a
 * write from any of them recomposes the screen. Two LaunchedEffect blocks start loading status and
 * syncing legal consents when the screen first enters composition. Each dialog is drawn at the end
 * of SettingsScreen only while its own Boolean flag is true. applyLanguage saves the chosen
 * language, reloads AppSettings and restarts from the launcher intent.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsUiKt")

package app.ui3

import app.util2.ApiServiceFactory
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.service.ApiService
import com.altalio.app.data.model.AIProviderStatusDto
import com.altalio.app.data.model.LegalDocResult
import com.altalio.app.data.model.ProductionReadinessItemDto
import app.common.SettingsCard as SectionCard
import app.util.ComposeComponents.CaptionText as SectionHeader
import app.util.ComposeComponents.iconContainerColor as iconBackground
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.containerColor as neutralColor
import app.util.ComposeComponents.primaryTextColor
import androidx.compose.foundation.rememberScrollState as rememberScreenScrollState
import app.util.ComposeComponents.backgroundColor as screenBackground
import androidx.compose.foundation.verticalScroll as screenScroll
import app.legal.DrawableImage
import app.legal.AssistantIcon as SettingsIcon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.storage.ApiBaseUrl
import app.storage.AppSettings
import app.storage.LauncherIconSwitcher
import app.storage.MediaHelper
import app.storage.UserProfileStore
import app.storage.localizedString
import app.theme.ColorPalette
import app.theme.Radii
import app.theme.Spacing

/**
 * Shows one readiness item as a tinted card with the required or optional label on the left and
 * the configured state on the right. Only item.configured affects colour: configured items use the
 * secondary palette, and all others use the theme's error colours.
 */
@Composable
fun ReadinessItemRow(item: ProductionReadinessItemDto) {
    // The text colour and the card fill below both depend on configured, so the two always switch
    // together.
    val statusColor = if (item.configured) ColorPalette.secondary else MaterialTheme.colorScheme.error
    val statusText = if (item.configured) {
        localizedString("已配置", "Configured")
    } else {
        localizedString("未完成", "Missing")
    }
    // The required flag only changes the left label's wording and never the colours, so a missing
    // optional item looks as alarming as a missing required one.
    val requiredText = if (item.required) {
        localizedString("必需", "Required")
    } else {
        localizedString("可选", "Optional")
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Radii.card),
        color = if (item.configured) ColorPalette.secondarySoft else MaterialTheme.colorScheme.errorContainer
    ) {
        // SpaceBetween pushes the two labels to opposite edges of the card, whatever their
        // lengths.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(requiredText, color = mutedTextColor(), fontSize = 13.sp)
            Text(statusText, color = statusColor, fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
        }
    }
}

/**
 * Full-width, card-shaped button whose whole surface is clickable through Surface's onClick.
 * isPrimary switches both the fill (primary palette or neutral container) and the text colour
 * (white or primary text), so the label keeps contrast in either style.
 */
@Composable
fun ActionButton(title: String, isPrimary: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Radii.card),
        color = if (isPrimary) ColorPalette.primary else neutralColor()
    ) {
        Box(modifier = Modifier.padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
            Text(
                title,
                color = if (isPrimary) Color.White else primaryTextColor(),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * The label gets a fixed 72dp column, so values in stacked rows line up on the same left edge. The
 * value takes the remaining width through weight(1f) and wraps inside it, with Alignment.Top
 * keeping the label beside the value's first line.
 */
@Composable
fun LabelValueRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            label,
            modifier = Modifier.width(72.dp),
            color = mutedTextColor(),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = primaryTextColor(),
            fontSize = 13.sp,
            lineHeight = 17.sp
        )
    }
}

/**
 * Clickable profile header card: a 48dp circle with the title's initial, and three stacked text
 * lines for the title, subtitle and detail.
 */
@Composable
fun ProviderAvatar(title: String, subtitle: String, detail: String, onClick: () -> Unit) {
    // Avatar letter: first character of the title, upper-cased, or "A" when the title is empty
    val initial = title.firstOrNull()?.uppercaseChar()?.toString() ?: "A"
    // The clickable modifier sits on the Surface's modifier, so a tap anywhere on the card, avatar
    // included, calls onClick.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(Radii.card),
        color = ColorPalette.profileCard
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(48.dp).background(ColorPalette.primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(initial, color = Color.White, fontWeight = FontWeight.Bold)
            }
            // weight(1f) lets the text column take all the width left beside the fixed 48dp
            // avatar, so long titles wrap instead of pushing the avatar out.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold, color = primaryTextColor())
                Text(subtitle, color = mutedTextColor(), fontSize = 13.sp)
                Text(detail, color = mutedTextColor(), fontSize = 13.sp)
            }
        }
    }
}

/**
 * The trailing callbacks default to empty lambdas, so a caller can leave those routes unset and
 * the screen still builds.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenDiagnostics: () -> Unit,
    onOpenStorage: () -> Unit,
    onOpenHelp: () -> Unit,
    onOpenSyncHistory: () -> Unit,
    onOpenAiSettings: () -> Unit,
    onOpenSyncSettings: () -> Unit,
    onOpenMembership: () -> Unit,
    onOpenAbout: () -> Unit,
    onOpenLicenses: () -> Unit,
    onSelectTheme: () -> Unit,
    onOpenProfile: () -> Unit,
    onSelectFontScale: () -> Unit,
    onOpenFeedback: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenDevices: () -> Unit,
    onOpenSecurity: () -> Unit,
    onOpenUsage: () -> Unit,
    onOpenNotifications: () -> Unit = {},
    onOpenRedeem: () -> Unit = {},
    onOpenStudentOffer: () -> Unit = {},
    onOpenBindPhone: () -> Unit = {},
    onOpenInvite: () -> Unit = {},
    onOpenInvitePoster: () -> Unit = {},
    onOpenAdmin: () -> Unit = {},
) {
    val context = LocalContext.current
    // This is null when the composition's context is not an Activity; applyLanguage accepts that
    // and then has no activity to recreate.
    val activity = context as? Activity
    // remember keeps one service instance while the screen stays in composition, instead of
    // creating a new one on every recomposition.
    val apiService = remember { ApiServiceFactory.create() }
    val scope = rememberCoroutineScope()
    val legalDoc = remember { mutableStateOf<LegalDocResult?>(null) }
    // Starts from a string resource, and is later overwritten by any helper that is handed
    // statusMessage. The Text near the bottom of the column shows the latest value.
    val statusMessage = remember { mutableStateOf(context.getString(2131558799)) }
    val deleteConfirmInput = remember { mutableStateOf("") }
    val showDeleteAccountDialog = remember { mutableStateOf(false) }
    val showSignOutDialog = remember { mutableStateOf(false) }
    val showLanguagePicker = remember { mutableStateOf(false) }
    val showLauncherIconDialog = remember { mutableStateOf(false) }
    val showServerDialog = remember { mutableStateOf(false) }
    val showProviderDialog = remember { mutableStateOf(false) }
    val showDiagnosticsDialog = remember { mutableStateOf(false) }
    val showVersionDialog = remember { mutableStateOf(false) }
    val showClearCacheDialog = remember { mutableStateOf(false) }
    val showReminderDialog = remember { mutableStateOf(false) }
    val showAdvanced = remember { mutableStateOf(false) }
    // Seeded with the normalized current base URL. The server dialog's text field edits this
    // holder directly on every keystroke.
    val serverUrl = remember { mutableStateOf(ApiBaseUrl.normalizeBaseUrl(ApiBaseUrl.baseUrl)) }
    val launcherIcon = remember { mutableStateOf(LauncherIconSwitcher.getActiveIcon(context)) }
    val providerStatus = remember { mutableStateOf<AIProviderStatusDto?>(null) }
    val readinessItems = remember { mutableStateOf<List<ProductionReadinessItemDto>?>(null) }
    val diagnosticsReport = remember { mutableStateOf<String?>(null) }
    // Holds the first saved server profile, or null when the store returns an empty list.
    val savedServer = remember { mutableStateOf(ServerProfileStore.load(context).firstOrNull()) }

    // Keyed on Unit, so it runs once when the screen enters composition and is not restarted by
    // recompositions. Its coroutine is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        loadSettingsStatus(scope, apiService, providerStatus, readinessItems, context, statusMessage, diagnosticsReport)
    }
    // A separate effect gives consent syncing its own coroutine, so it does not wait for the
    // status load above to finish.
    LaunchedEffect(Unit) {
        syncLegalConsents(apiService, context)
    }

    // The image is composed before the Column, so the scrolling content draws over it. It is
    // pinned to the bottom-end corner, 96dp up from the bottom edge.
    Box(modifier = Modifier.fillMaxSize().background(screenBackground())) {
        DrawableImage(
            2131165355,
            Modifier.align(Alignment.BottomEnd).padding(end = 6.dp, bottom = 96.dp).size(96.dp),
            null,
            null
        )
        // screenScroll comes before padding, so the padding belongs to the scrolled content and
        // scrolls with it, instead of staying as a fixed inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .screenScroll(rememberScreenScrollState())
                .padding(horizontal = Spacing.screen, vertical = Spacing.section),
            verticalArrangement = Arrangement.spacedBy(Spacing.section)
        ) {
            // The header reads the profile's name, account label and email each time it composes,
            // and opens the profile route when tapped.
            ProviderAvatar(
                UserProfileStore.displayName.value,
                UserProfileStore.accountLabel(),
                UserProfileStore.email.value,
                onOpenProfile
            )
            SectionHeader(localizedString("账号", "Account"), null)
            SectionCard {
                AccountSettingsItems(onOpenMembership, onOpenUsage, onOpenDevices, onOpenSecurity)
                AccountRouteItems(onOpenBindPhone, onOpenRedeem, onOpenStudentOffer, onOpenInvite, onOpenInvitePoster)
            }
            // Only "light" and "dark" get their own labels. Every other value, including an
            // unknown string, shows the follow-system label.
            val themeLabel = when (AppSettings.themeMode.value) {
                "light" -> localizedString("浅色", "Light")
                "dark" -> localizedString("深色", "Dark")
                else -> localizedString("跟随系统", "Follow system")
            }
            // Only "small", "large" and "xlarge" are matched. Anything else, for example "medium",
            // falls through to the Standard label.
            val fontScaleLabel = when (AppSettings.fontScale.value) {
                "small" -> localizedString("小", "Small")
                "large" -> localizedString("大", "Large")
                "xlarge" -> localizedString("特大", "Extra large")
                else -> localizedString("标准", "Standard")
            }
            SectionHeader(localizedString("通用", "General"), null)
            SectionCard {
                GeneralSettingsItems(
                    themeLabel,
                    fontScaleLabel,
                    onSelectTheme,
                    onSelectFontScale,
                    context,
                    showLanguagePicker,
                    showReminderDialog
                )
                NotificationSettingsItem(onOpenNotifications)
            }
            SectionHeader(localizedString("AI 与转写", "AI & Transcription"), null)
            SectionCard {
                AiSettingsItems(
                    scope,
                    apiService,
                    context,
                    onOpenAiSettings,
                    providerStatus,
                    readinessItems,
                    showProviderDialog,
                    statusMessage,
                    showVersionDialog
                )
            }
            SectionHeader(localizedString("同步", "Sync"), null)
            SectionCard {
                SyncSettingsItems(context, onOpenSyncSettings, onOpenSyncHistory, statusMessage)
            }
            SectionHeader(localizedString("帮助", "Help"), null)
            SectionCard {
                HelpSettingsItems(onOpenHelp, onOpenFeedback)
            }
            // The toggle sits in its own card. showAdvanced starts false, so the advanced items
            // stay hidden until the toggle sets it.
            SectionCard {
                AdvancedSettingsToggle(showAdvanced)
            }
            // Qualified call: the plain AnimatedVisibility, not the ColumnScope overload
            androidx.compose.animation.AnimatedVisibility(visible = showAdvanced.value) {
                // This receives most of the shared holders, such as the server URL, saved server,
                // diagnostics report and legal document. The dialogs it opens are the flag-driven
                // ones composed at the end of SettingsScreen.
                AdvancedSettingsItems(
                    context,
                    showClearCacheDialog,
                    launcherIcon,
                    showLauncherIconDialog,
                    onOpenAbout,
                    onOpenPrivacy,
                    onOpenTerms,
                    onOpenLicenses,
                    scope,
                    apiService,
                    onOpenStorage,
                    serverUrl,
                    showServerDialog,
                    savedServer,
                    statusMessage,
                    diagnosticsReport,
                    showDiagnosticsDialog,
                    onOpenDiagnostics,
                    legalDoc,
                    showSignOutDialog,
                    onOpenAdmin
                )
            }
            // Copying the state into a local val lets Kotlin smart-cast it to non-null; a smart
            // cast does not work on the delegated value itself.
            val currentLegalDoc = legalDoc.value
            if (currentLegalDoc != null) {
                // Acceptance is checked against this document's exact version, so a newer version
                // reads as not accepted.
                val accepted = MediaHelper.isLegalVersionAccepted(context, currentLegalDoc.type, currentLegalDoc.version)
                val type = currentLegalDoc.type
                // The timestamp is read from the key "accepted_at_" plus the type, so type "terms"
                // reads "accepted_at_terms". When nothing was stored, it is 0L.
                val acceptedAt = context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
                    .getLong("accepted_at_" + type, 0L)
                SectionCard {
                    LegalDocumentCard(currentLegalDoc, accepted, acceptedAt, scope, apiService, context, statusMessage)
                }
            }
            // Shared status line: any section or dialog that writes statusMessage changes the text
            // shown here.
            Text(statusMessage.value, style = MaterialTheme.typography.bodySmall)
            SectionHeader(stringResource(2131558429), null)
            // This button calls signOutAndReturn directly. The confirmation dialog further down
            // only appears when showSignOutDialog is set, which this button does not do.
            OutlinedButton(
                onClick = { signOutAndReturn(context, onBack) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Radii.card)
            ) {
                Text(localizedString("退出", "Log Out"))
            }
            // Tapping this only opens the confirmation dialog. Any deletion happens through
            // DeleteAccountConfirmButton, which gets the typed confirmation text.
            OutlinedButton(
                onClick = { showDeleteAccountDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Radii.card)
            ) {
                Text(localizedString("删除", "Delete"))
            }
        }
    }
    // Each dialog exists only while its flag is true, and dismissing it sets the flag back to
    // false, so the next recomposition removes it. The dialogs sit outside the Box because
    // AlertDialog draws in its own window.
    if (showSignOutDialog.value) {
        AlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            confirmButton = { SignOutConfirmButton(context, onBack, showSignOutDialog) },
            dismissButton = {
                TextButton(onClick = { showSignOutDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("退出", "Log Out")) },
            text = { Text(localizedString("确定要退出当前账号吗？", "Sign out of the current account?")) }
        )
    }
    // There is no confirm button: each language option calls applyLanguage immediately, which also
    // closes the picker.
    if (showLanguagePicker.value) {
        AlertDialog(
            onDismissRequest = { showLanguagePicker.value = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showLanguagePicker.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("语言", "Language")) },
            text = {
                Column {
                    TextButton(onClick = {
                        applyLanguage(context, activity, showLanguagePicker, "system")
                    }) { Text(localizedString("跟随系统", "Follow system")) }
                    TextButton(onClick = {
                        applyLanguage(context, activity, showLanguagePicker, "zh")
                    }) { Text(localizedString("Chinese", "Chinese")) }
                    TextButton(onClick = {
                        applyLanguage(context, activity, showLanguagePicker, "en")
                    }) { Text(localizedString("English", "English")) }
                }
            }
        )
    }
    // The confirm slot holds a re-check button that shares providerStatus and readinessItems with
    // the details shown, so a finished check updates the dialog's text in place.
    if (showProviderDialog.value) {
        AlertDialog(
            onDismissRequest = { showProviderDialog.value = false },
            confirmButton = {
                ProviderCheckButton(scope, apiService, context, providerStatus, readinessItems, statusMessage)
            },
            dismissButton = {
                TextButton(onClick = { showProviderDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("AI 模型", "AI model")) },
            text = { ProviderStatusDetails(context, providerStatus, readinessItems) }
        )
    }
    // Shows an empty string until diagnosticsReport is filled, for example by the status load or
    // the export button.
    if (showDiagnosticsDialog.value) {
        AlertDialog(
            onDismissRequest = { showDiagnosticsDialog.value = false },
            confirmButton = {
                DiagnosticsExportButton(context, scope, diagnosticsReport, statusMessage, apiService)
            },
            dismissButton = {
                TextButton(onClick = { showDiagnosticsDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("诊断", "Diagnostics")) },
            text = { Text(diagnosticsReport.value ?: "") }
        )
    }
    if (showVersionDialog.value) {
        AlertDialog(
            onDismissRequest = { showVersionDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showVersionDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("版本", "Version")) },
            text = { AppVersionDetails(context) }
        )
    }
    if (showClearCacheDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearCacheDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showClearCacheDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("清除缓存", "Clear cache")) },
            text = { ClearCacheContent(context, showClearCacheDialog) }
        )
    }
    if (showReminderDialog.value) {
        AlertDialog(
            onDismissRequest = { showReminderDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showReminderDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("更新提醒", "Update reminder")) },
            text = { ReminderSettingsContent(context, showReminderDialog) }
        )
    }
    if (showLauncherIconDialog.value) {
        AlertDialog(
            onDismissRequest = { showLauncherIconDialog.value = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showLauncherIconDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("应用图标", "App icon")) },
            text = { LauncherIconOptions(context, launcherIcon, statusMessage, showLauncherIconDialog) }
        )
    }
    // The text field writes every keystroke into serverUrl right away. The save and reset buttons
    // then decide what gets persisted and when the dialog closes.
    if (showServerDialog.value) {
        AlertDialog(
            onDismissRequest = { showServerDialog.value = false },
            confirmButton = { ServerUrlSaveButton(context, serverUrl, statusMessage, showServerDialog) },
            dismissButton = { ServerUrlResetButton(context, serverUrl, statusMessage, showServerDialog) },
            title = { Text(localizedString("服务器地址", "Server URL")) },
            text = {
                OutlinedTextField(value = serverUrl.value, onValueChange = { serverUrl.value = it })
            }
        )
    }
    // deleteConfirmInput is not cleared when this dialog closes, so text typed earlier is still
    // there when it opens again.
    if (showDeleteAccountDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteAccountDialog.value = false },
            confirmButton = {
                DeleteAccountConfirmButton(
                    scope,
                    apiService,
                    context,
                    onBack,
                    deleteConfirmInput,
                    showDeleteAccountDialog,
                    statusMessage
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteAccountDialog.value = false }) { Text(localizedString("关闭", "Close")) }
            },
            title = { Text(localizedString("删除", "Delete")) },
            text = {
                OutlinedTextField(value = deleteConfirmInput.value, onValueChange = { deleteConfirmInput.value = it })
            }
        )
    }
}

/**
 * A plain, non-composable setter for a Boolean state holder.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Stateless switch: a tap reports !checked, and the thumb only moves after the caller passes the
 * new checked value back. Inside the 42x24dp track, 3dp padding leaves 36x18dp, so the 18dp thumb
 * fills the height and travels 18dp between the start and end positions.
 */
@Composable
fun SettingSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Surface(
        modifier = Modifier
            .width(42.dp)
            .height(24.dp)
            .clickable { onCheckedChange(!checked) },
        shape = RoundedCornerShape(999.dp),
        color = if (checked) ColorPalette.primary else neutralColor()
    ) {
        Box(
            modifier = Modifier.fillMaxSize().padding(3.dp),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            Box(Modifier.size(18.dp).background(Color.White, CircleShape))
        }
    }
}

/**
 * A settings row with an icon tile, a title and subtitle, and a trailing SettingSwitch. Only the
 * switch reacts to taps; the row itself has no click handler.
 */
@Composable
fun ToggleSettingItem(
    icon: SettingsIcon,
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconTile(icon, ColorPalette.primary, iconBackground(), Modifier, 36.dp, 11.dp)
        // weight(1f) gives the text all the width between the fixed 36dp icon and the switch, so
        // long subtitles wrap rather than pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = primaryTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 18.sp
            )
            Text(
                subtitle,
                color = mutedTextColor(),
                fontSize = 13.sp,
                lineHeight = 17.sp
            )
        }
        SettingSwitch(checked, onCheckedChange)
    }
}

/**
 * A blank language is treated as "system". When the result equals AppSettings.getLanguage(),
 * nothing is saved and the picker just closes. Otherwise the value is written to the
 * "app_settings" preferences under "language", and AppSettings is reloaded. The app is then
 * restarted from its launcher intent.
 */
fun applyLanguage(context: Context, activity: Activity?, showPicker: MutableState<Boolean>, language: String) {
    var selectedLanguage = language
    if (selectedLanguage.isBlank()) {
        selectedLanguage = "system"
    }
    if (AppSettings.getLanguage() != selectedLanguage) {
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit()
            .putString("language", selectedLanguage)
            .apply()
        // SharedPreferences.apply updates the in-memory copy right away and only delays the disk
        // write, so a reload that reads these preferences already sees the new language.
        AppSettings.loadSettings(context)
        // Restart the app from its launcher entry so the new locale applies everywhere
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // getLaunchIntentForPackage returns null when the package has no launcher entry; the safe
        // call then skips adding flags.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // An Activity context finishes itself after starting the fresh task. Otherwise the
        // separately passed activity, if any, is recreated.
        if (context is Activity) {
            context.finish()
        } else {
            activity?.recreate()
        }
    }
    // Runs on every path, including an unchanged language, so the picker always closes.
    showPicker.value = false
}

/**
 * Starts refreshProviderStatus in the caller's scope without waiting for it. With a
 * rememberCoroutineScope, the work is cancelled when the screen leaves composition.
 */
fun launchAiKeyCheck(
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>,
    providerId: String
) {
    scope.launch {
        refreshProviderStatus(apiService, providerId, context, providerStatus, readinessItems)
    }
}

/**
 * Joins provider, model and key state with " / ". For example, provider "x", model "y" and
 * keyConfigured false give "x / y / Key missing".
 */
@Composable
fun providerStatusSummary(status: AIProviderStatusDto): String {
    val state = if (status.keyConfigured) {
        localizedString("已配置", "Configured")
    } else {
        localizedString("未配置 Key", "Key missing")
    }
    return "${status.provider} / ${status.model} / $state"
}

/**
 * Formats month-day hour:minute with no year, in the device's default locale and time zone.
 * Timestamp 0 gives "01-01 00:00" in UTC, and "01-01 08:00" on a device at UTC+8. A new
 * SimpleDateFormat is created on each call, so no formatter instance is shared between threads.
 */
fun formatTimestamp(timestamp: Long): String {
    return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
}

/**
 * Maps a workspace type to a localized one-line subtitle. Only exact lowercase matches pick the
 * three named subtitles.
 */
@Composable
fun workspaceSubtitle(workspaceType: String): String {
    // Any value other than the three listed gets the ideas subtitle.
    return when (workspaceType) {
        "work" -> localizedString("职场会议 · 结构与待办", "Work meetings · structure and tasks")
        "parent" -> localizedString("育儿教育 · 成长与亲子课堂", "Parent education · growth and classroom")
        "student" -> localizedString("学生课堂 · 长课与复习", "Student classes · long-form review")
        else -> localizedString("灵感随笔 · 极速捕捉", "Ideas · fast capture")
    }
}
