/*
 * Supplies the settings screen's rows, dialog contents and background loads; its top-level
 * functions land in the JVM class SettingsUiKt, which JvmMultifileClass lets several files share.
 * Every row goes through SettingsEntry, and most rows either call a navigation callback or set a
 * MutableState flag the caller reads to show a dialog; the caller owns all that state. The suspend
 * and launching helpers fetch provider status, readiness items and legal documents through
 * ApiService and write results or error text into the caller's states. Sign-out clears the token,
 * profile and offline data before calling onBack.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsUiKt")

package app.ui3

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.DeleteAccountCoroutine
import app.account.LoadLegalDocCoroutine
import app.account.legalDocLoader
import app.api.service.ApiService
import app.data.local.OfflineStore
import app.legal.AssistantIcon
import app.storage.AccountHistoryStore
import app.storage.AppSettings
import app.storage.LauncherIconOption
import app.storage.LauncherIconSwitcher
import app.storage.UserProfileStore
import app.storage.authToken
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents
import app.util.toFriendlyMessage
import com.altalio.app.data.model.AIProviderStatusDto
import com.altalio.app.data.model.LegalDocResult
import com.altalio.app.data.model.ProductionReadinessItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The rows, dialogs and loads that SettingsScreen names.

/** One settings row: an icon tile, a title with an optional value, the whole row clickable. */
@Composable
private fun SettingsEntry(icon: AssistantIcon, title: String, value: String = "", onClick: () -> Unit) {
    // Padding comes after clickable, so the touch area and ripple cover the padded row, not just
    // its content.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 36 dp tile with 11 dp corners, whose icon IconTile draws at half the size, 18 dp.
        IconTile(icon, ComposeComponents.accentColor(), ComposeComponents.iconContainerColor(), Modifier, 36.dp, 11.dp)
        Text(title, modifier = Modifier.weight(1f), color = ComposeComponents.primaryTextColor(), fontSize = 16.sp)
        // The value is left out when empty, the default, so the title's weight fills the row.
        if (value.isNotEmpty()) Text(value, color = ComposeComponents.mutedTextColor(), fontSize = 13.sp)
    }
}

/** An icon centred on a rounded square of [size] with corner [corner]. */
@Composable
fun IconTile(icon: AssistantIcon, tint: Color, background: Color, modifier: Modifier, size: Dp, corner: Dp) {
    // size comes before background so the rounded square is exactly size by size.
    Box(modifier.size(size).background(background, RoundedCornerShape(corner)), contentAlignment = Alignment.Center) {
        ComposeComponents.AppIcon(icon, Modifier.size(size / 2), tint)
    }
}

/**
 * Four account rows, each only forwarding its tap to the matching callback.
 */
@Composable
fun AccountSettingsItems(onOpenMembership: () -> Unit, onOpenUsage: () -> Unit, onOpenDevices: () -> Unit, onOpenSecurity: () -> Unit) {
    SettingsEntry(AssistantIcon.Subscription, localizedString("会员与订阅", "Membership"), onClick = onOpenMembership)
    SettingsEntry(AssistantIcon.Billing, localizedString("积分与用量", "Credits & usage"), onClick = onOpenUsage)
    SettingsEntry(AssistantIcon.Devices, localizedString("设备", "Devices"), onClick = onOpenDevices)
    SettingsEntry(AssistantIcon.Email, localizedString("账号安全", "Account security"), onClick = onOpenSecurity)
}

/** The account section's other routes, each row under its route's title. */
@Composable
fun AccountRouteItems(
    onOpenBindPhone: () -> Unit,
    onOpenRedeem: () -> Unit,
    onOpenStudentOffer: () -> Unit,
    onOpenInvite: () -> Unit,
    onOpenInvitePoster: () -> Unit
) {
    SettingsEntry(AssistantIcon.Devices, localizedString("绑定手机", "Bind phone"), onClick = onOpenBindPhone)
    SettingsEntry(AssistantIcon.Gift, localizedString("兑换码", "Redeem code"), onClick = onOpenRedeem)
    SettingsEntry(AssistantIcon.School, localizedString("学生教育优惠", "Student offer"), onClick = onOpenStudentOffer)
    SettingsEntry(AssistantIcon.Share, localizedString("邀请好友", "Invite friends"), onClick = onOpenInvite)
    SettingsEntry(AssistantIcon.Qr, localizedString("邀请海报", "Invite poster"), onClick = onOpenInvitePoster)
}

/** The general section's notifications row. */
@Composable
fun NotificationSettingsItem(onOpenNotifications: () -> Unit) {
    SettingsEntry(AssistantIcon.Bell, localizedString("通知", "Notifications"), onClick = onOpenNotifications)
}

/**
 * Theme and font-size rows show labels the caller passes and open pickers through callbacks; the
 * language and reminder rows only set flags for dialogs the caller shows.
 */
@Composable
fun GeneralSettingsItems(
    themeLabel: String,
    fontScaleLabel: String,
    onSelectTheme: () -> Unit,
    onSelectFontScale: () -> Unit,
    context: Context,
    showLanguagePicker: MutableState<Boolean>,
    showReminderDialog: MutableState<Boolean>
) {
    // Reads the stored language on each recomposition; any value other than "zh" or "en" shows the
    // follow-system text.
    val languageLabel = when (AppSettings.getLanguage()) {
        "zh" -> "Chinese"
        "en" -> "English"
        else -> localizedString("跟随系统", "Follow system")
    }
    SettingsEntry(AssistantIcon.Appearance, localizedString("主题", "Theme"), themeLabel, onSelectTheme)
    SettingsEntry(AssistantIcon.Appearance, localizedString("字号", "Font size"), fontScaleLabel, onSelectFontScale)
    SettingsEntry(AssistantIcon.Language, localizedString("语言", "Language"), languageLabel) { showLanguagePicker.value = true }
    SettingsEntry(AssistantIcon.History, localizedString("更新提醒", "Update reminder")) { showReminderDialog.value = true }
}

@Composable
fun AiSettingsItems(
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    onOpenAiSettings: () -> Unit,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>,
    showProviderDialog: MutableState<Boolean>,
    statusMessage: MutableState<String>,
    showVersionDialog: MutableState<Boolean>
) {
    val status = providerStatus.value
    SettingsEntry(AssistantIcon.Tag, localizedString("自动标签", "Auto tagging"), onClick = onOpenAiSettings)
    // The AI model row shows providerStatusSummary of the loaded status, or no value while the
    // status is null.
    SettingsEntry(AssistantIcon.Assistant, localizedString("AI 模型", "AI model"), if (status != null) providerStatusSummary(status) else "") {
        showProviderDialog.value = true
    }
    SettingsEntry(AssistantIcon.Help, localizedString("版本", "Version")) { showVersionDialog.value = true }
}

@Composable
fun SyncSettingsItems(context: Context, onOpenSyncSettings: () -> Unit, onOpenSyncHistory: () -> Unit, statusMessage: MutableState<String>) {
    SettingsEntry(AssistantIcon.Sync, localizedString("第三方同步", "Integrations"), onClick = onOpenSyncSettings)
    SettingsEntry(AssistantIcon.History, localizedString("账号历史", "Account history"), onClick = onOpenSyncHistory)
}

@Composable
fun HelpSettingsItems(onOpenHelp: () -> Unit, onOpenFeedback: () -> Unit) {
    SettingsEntry(AssistantIcon.Help, localizedString("帮助", "Help"), onClick = onOpenHelp)
    SettingsEntry(AssistantIcon.Feedback, localizedString("意见反馈", "Feedback"), onClick = onOpenFeedback)
}

@Composable
fun AdvancedSettingsToggle(showAdvanced: MutableState<Boolean>) {
    // Shows a minus sign while showAdvanced is true and a plus otherwise; a tap flips it.
    SettingsEntry(AssistantIcon.More, localizedString("更多设置", "More settings"), if (showAdvanced.value) "\u2212" else "+") {
        showAdvanced.value = !showAdvanced.value
    }
}

@Composable
fun AdvancedSettingsItems(
    context: Context,
    showClearCacheDialog: MutableState<Boolean>,
    launcherIcon: MutableState<LauncherIconOption>,
    showLauncherIconDialog: MutableState<Boolean>,
    onOpenAbout: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenLicenses: () -> Unit,
    scope: CoroutineScope,
    apiService: ApiService,
    onOpenStorage: () -> Unit,
    serverUrl: MutableState<String>,
    showServerDialog: MutableState<Boolean>,
    savedServer: MutableState<String?>,
    statusMessage: MutableState<String>,
    diagnosticsReport: MutableState<String?>,
    showDiagnosticsDialog: MutableState<Boolean>,
    onOpenDiagnostics: () -> Unit,
    legalDoc: MutableState<LegalDocResult?>,
    showSignOutDialog: MutableState<Boolean>,
    onOpenAdmin: () -> Unit
) {
    Column {
        SettingsEntry(AssistantIcon.Folder, localizedString("缓存管理", "Cache management"), onClick = onOpenStorage)
        SettingsEntry(AssistantIcon.Trash, localizedString("清除缓存", "Clear cache")) { showClearCacheDialog.value = true }
        // Shows the active launcher icon's key as the row value.
        SettingsEntry(AssistantIcon.Grid, localizedString("应用图标", "App icon"), launcherIcon.value.key) { showLauncherIconDialog.value = true }
        // With no saved server the row shows no value.
        SettingsEntry(AssistantIcon.Web, localizedString("服务器地址", "Server URL"), savedServer.value ?: "") { showServerDialog.value = true }
        SettingsEntry(AssistantIcon.Hand, localizedString("权限说明", "Permissions"), onClick = onOpenPrivacy)
        SettingsEntry(AssistantIcon.Document, localizedString("隐私政策", "Privacy policy")) {
            // Privacy and terms are fetched on tap instead of opening a route; the result lands in
            // legalDoc for the caller to show.
            loadDocument(scope, apiService, context, legalDoc, statusMessage, "privacy")
        }
        SettingsEntry(AssistantIcon.Document, localizedString("用户协议", "Terms of service")) {
            loadDocument(scope, apiService, context, legalDoc, statusMessage, "terms")
        }
        SettingsEntry(AssistantIcon.Warning, localizedString("诊断", "Diagnostics")) {
            // The report is rebuilt on each tap, so it reflects the current language and theme.
            diagnosticsReport.value = diagnosticsText(context)
            showDiagnosticsDialog.value = true
        }
        SettingsEntry(AssistantIcon.Sync, localizedString("同步状态", "Sync status"), onClick = onOpenDiagnostics)
        SettingsEntry(AssistantIcon.Hub, localizedString("关于", "About"), onClick = onOpenAbout)
        SettingsEntry(AssistantIcon.Meeting, localizedString("管理后台", "Admin"), onClick = onOpenAdmin)
        SettingsEntry(AssistantIcon.Back, localizedString("退出", "Log Out")) { showSignOutDialog.value = true }
    }
}

/** Loads legal document [type] into [docState]; a failure goes to [statusState]. */
fun loadDocument(
    scope: CoroutineScope,
    api: ApiService,
    context: Context,
    docState: MutableState<LegalDocResult?>,
    statusState: MutableState<String>,
    type: String
) {
    scope.launch {
        // A fresh error holder per call, so text from an earlier load can't reach this one.
        val error = androidx.compose.runtime.mutableStateOf<String?>(null)
        LoadLegalDocCoroutine(api, type, context, docState, error)()
        // The error reaches statusState only when docState doesn't end up holding a document of
        // the requested type; if the load filled docState, any error text is dropped.
        if (docState.value?.type != type) error.value?.let { statusState.value = it }
    }
}

@Composable
fun LegalDocumentCard(
    doc: LegalDocResult,
    accepted: Boolean,
    acceptedAt: Long,
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    statusMessage: MutableState<String>
) {
    // Shows title, acceptance line and full content, with the Accept button only while not
    // accepted.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(doc.title, color = ComposeComponents.primaryTextColor(), fontSize = 17.sp)
        // Accepted shows the version and formatTimestamp(acceptedAt), so version "2" reads
        // "Accepted 2 · " followed by the time; otherwise only the version follows the
        // not-accepted text.
        Text(
            if (accepted) localizedString("已同意 ", "Accepted ") + doc.version + " · " + formatTimestamp(acceptedAt)
            else localizedString("未同意 ", "Not accepted ") + doc.version,
            color = ComposeComponents.mutedTextColor(), fontSize = 13.sp
        )
        Text(doc.content, color = ComposeComponents.primaryTextColor(), fontSize = 14.sp)
        if (!accepted) {
            // accepted comes from the caller, so the button stays until the caller's value
            // changes; only a message legalDocLoader leaves non-null is shown.
            Button(onClick = {
                scope.launch {
                    val message = androidx.compose.runtime.mutableStateOf<String?>(null)
                    legalDocLoader(apiService, doc, context, message)
                    message.value?.let { statusMessage.value = it }
                }
            }) { Text(localizedString("同意", "Accept")) }
        }
    }
}

/** Loads the AI provider status and the production readiness items and reports them in [statusMessage]. */
suspend fun loadSettingsStatus(
    scope: CoroutineScope,
    apiService: ApiService,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>,
    context: Context,
    statusMessage: MutableState<String>,
    diagnosticsReport: MutableState<String?>
) {
    // Both requests finish before the states are read, so the summary below uses this round's
    // values.
    refreshProviderStatus(apiService, "", context, providerStatus, readinessItems)
    val status = providerStatus.value
    val items = readinessItems.value.orEmpty()
    // A null status, from a failed request or a response without data, shows the
    // transcription_load_failed string; otherwise provider, model and the configured count, so 3
    // configured items out of 5 for provider p and model m give "p / m · ready 3/5".
    statusMessage.value = if (status == null) context.getString(com.altalio.app.R.string.transcription_load_failed) else
        "${status.provider} / ${status.model} · " + pickLocalizedText(context, "就绪", "ready") + " ${items.count { it.configured }}/${items.size}"
    // The diagnostics report is refreshed along with the status.
    diagnosticsReport.value = diagnosticsText(context)
}

suspend fun refreshProviderStatus(
    apiService: ApiService,
    providerId: String,
    context: Context,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>
) {
    // The two requests are independent: a failure sets only its own state to null, and the second
    // still runs; a success without data also leaves providerStatus null.
    runCatching { apiService.aiProviderStatus().data }.onSuccess { providerStatus.value = it }.onFailure { providerStatus.value = null }
    // Only the items list of the readiness response is kept; null data gives null items.
    runCatching { apiService.productionReadiness().data }.onSuccess { readinessItems.value = it?.items }.onFailure { readinessItems.value = null }
}

/** Accepts again on the server each legal document that this device has accepted. */
suspend fun syncLegalConsents(apiService: ApiService, context: Context) {
    // A type counts as accepted on this device when a version_ string for it is stored in
    // legal_acceptance_prefs.
    val prefs = context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
    for (type in listOf("privacy", "terms")) {
        // Errors are swallowed per type, so a failed privacy call doesn't stop the terms one.
        if (prefs.getString("version_$type", null) != null) runCatching { apiService.legalAccept(type) }
    }
}

private fun diagnosticsText(context: Context): String {
    // A package lookup that throws leaves version null, which the text prints as "null".
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    return "version=$version\nbase_url=${app.storage.ApiBaseUrl.baseUrl}\nlanguage=${AppSettings.getLanguage()}\ntheme=${AppSettings.themeMode.value}"
}

/** Signs out on this device: the token, the profile and the offline data go, then [onBack]. */
fun signOutAndReturn(context: Context, onBack: () -> Unit) {
    // The logout entry is recorded before the token and profile are cleared.
    AccountHistoryStore.addEntry(context, "logout", pickLocalizedText(context, "已退出登录", "Signed out"))
    // Clears the in-memory token, then the stored one; apply writes the removal to disk
    // asynchronously.
    authToken = null
    context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().remove("token").apply()
    UserProfileStore.load(context)
    UserProfileStore.clear()
    // Offline data is wiped last, just before onBack is called.
    OfflineStore.clearAll()
    onBack()
}

@Composable
fun SignOutConfirmButton(context: Context, onBack: () -> Unit, showSignOutDialog: MutableState<Boolean>) {
    // The dialog flag is cleared before sign-out, so the dialog is closed by the time onBack runs.
    TextButton(onClick = {
        showSignOutDialog.value = false
        signOutAndReturn(context, onBack)
    }) { Text(localizedString("退出", "Log Out")) }
}

@Composable
fun ProviderCheckButton(
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>,
    statusMessage: MutableState<String>
) {
    // Launches the check with an empty provider id and the same status states that
    // ProviderStatusDetails reads.
    TextButton(onClick = { launchAiKeyCheck(scope, apiService, context, providerStatus, readinessItems, "") }) {
        Text(localizedString("检查", "Check"))
    }
}

@Composable
fun ProviderStatusDetails(
    context: Context,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>
) {
    // Readiness rows appear whether or not the status loaded, and none appear while readinessItems
    // is null.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val status = providerStatus.value
        if (status == null) {
            Text(localizedString("未获取到状态", "No status yet"))
        } else {
            LabelValueRow(localizedString("服务商", "Provider"), status.provider)
            LabelValueRow(localizedString("模型", "Model"), status.model)
            LabelValueRow(localizedString("状态", "State"), providerStatusSummary(status))
        }
        readinessItems.value?.forEach { ReadinessItemRow(it) }
    }
}

@Composable
fun DiagnosticsExportButton(
    context: Context,
    scope: CoroutineScope,
    diagnosticsReport: MutableState<String?>,
    statusMessage: MutableState<String>,
    apiService: ApiService
) {
    // Copies the last report built; before one exists an empty string is copied.
    TextButton(onClick = {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("diagnostics", diagnosticsReport.value.orEmpty()))
        statusMessage.value = pickLocalizedText(context, "诊断信息已复制", "Diagnostics copied")
    }) { Text(localizedString("复制", "Copy")) }
}

@Composable
fun AppVersionDetails(context: Context) {
    val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
    // A failed lookup shows "-" in place of the version name, followed by the package name in
    // brackets.
    Text((info?.versionName ?: "-") + " (" + context.packageName + ")")
}

@Composable
fun ClearCacheContent(context: Context, showClearCacheDialog: MutableState<Boolean>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(localizedString("清除图片、音频等缓存文件，不影响笔记。", "Clears cached images and audio; notes are kept."))
        // Deletes every entry under the app's cache directory recursively; a null listing deletes
        // nothing, and the dialog closes either way.
        Button(onClick = {
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            showClearCacheDialog.value = false
        }) { Text(localizedString("清除", "Clear")) }
    }
}

@Composable
fun ReminderSettingsContent(context: Context, showReminderDialog: MutableState<Boolean>) {
    Text(localizedString("有新版本时会在首页提示。", "A new version is announced on the home screen."))
}

@Composable
fun LauncherIconOptions(
    context: Context,
    launcherIcon: MutableState<LauncherIconOption>,
    statusMessage: MutableState<String>,
    showLauncherIconDialog: MutableState<Boolean>
) {
    Column {
        // After setting the icon the active one is read back from LauncherIconSwitcher, so the
        // check mark follows what it reports, not just the option tapped.
        LauncherIconSwitcher.launcherIconOptions.forEach { option ->
            TextButton(onClick = {
                LauncherIconSwitcher.setActiveIcon(context, option.key)
                launcherIcon.value = LauncherIconSwitcher.getActiveIcon(context)
                showLauncherIconDialog.value = false
            }) { Text(option.key + if (option.key == launcherIcon.value.key) " \u2713" else "") }
        }
    }
}

@Composable
fun ServerUrlSaveButton(context: Context, serverUrl: MutableState<String>, statusMessage: MutableState<String>, showServerDialog: MutableState<Boolean>) {
    // Save and reset share ShareActions, told apart only by the last argument, 1 here and 2 for
    // reset.
    TextButton(onClick = app.audio.ShareActions(context, serverUrl, statusMessage, showServerDialog, 1)) { Text(localizedString("保存", "Save")) }
}

@Composable
fun ServerUrlResetButton(context: Context, serverUrl: MutableState<String>, statusMessage: MutableState<String>, showServerDialog: MutableState<Boolean>) {
    TextButton(onClick = app.audio.ShareActions(context, serverUrl, statusMessage, showServerDialog, 2)) { Text(localizedString("恢复默认", "Reset")) }
}

@Composable
fun DeleteAccountConfirmButton(
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    onBack: () -> Unit,
    deleteConfirmInput: MutableState<String>,
    showDeleteAccountDialog: MutableState<Boolean>,
    statusMessage: MutableState<String>
) {
    // loading is remembered per button; with the blank check below it disables the button while a
    // delete runs or while the confirmation text is blank.
    val loading = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    TextButton(
        onClick = {
            loading.value = true
            val error = androidx.compose.runtime.mutableStateOf<String?>(null)
            scope.launch {
                // The callback passed in closes the dialog before calling onBack.
                DeleteAccountCoroutine(apiService, context, { showDeleteAccountDialog.value = false; onBack() }, deleteConfirmInput, loading, error)()
                // loading is reset once the coroutine returns, and any error it set is shown as
                // the status.
                loading.value = false
                error.value?.let { statusMessage.value = it }
            }
        },
        enabled = !loading.value && deleteConfirmInput.value.isNotBlank()
    ) { Text(localizedString("删除", "Delete")) }
}

/** The "pending only" switch of the family sync card (BindContent): a label and the switch; the caller owns the value. */
@Composable
fun ToggleRow(pendingOnly: Boolean, onPendingOnlyChange: (Boolean) -> Unit) {
    // SpaceBetween puts the label at the left edge and the switch at the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(localizedString("只看待同步", "Pending only"), color = ComposeComponents.primaryTextColor(), fontSize = 14.sp)
        SettingSwitch(pendingOnly, onPendingOnlyChange)
    }
}

/** The saved server address, as "server_config_prefs" keeps it. */
object ServerProfileStore {
    /**
     * Returns zero or one address: the stored base_url, or an empty list when none is saved.
     */
    fun load(context: Context): List<String> =
        listOfNotNull(context.getSharedPreferences("server_config_prefs", Context.MODE_PRIVATE).getString("base_url", null))
}
