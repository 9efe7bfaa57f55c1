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
import androidx.work.impl.WorkDatabase
import app.api.service.ApiService
import com.altalio.app.data.model.AIProviderStatusDto
import com.altalio.app.data.model.LegalDocResult
import com.altalio.app.data.model.ProductionReadinessItemDto
import components.IconTile
import components.SectionCard
import components.SectionHeader
import components.iconBackground
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.containerColor as neutralColor
import app.util.ComposeComponents.primaryTextColor
import components.rememberScreenScrollState
import components.screenBackground
import components.screenScroll
import icons.DrawableImage
import icons.SettingsIcon
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.BitSet
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.storage.ApiBaseUrl
import app.storage.AppSettings
import app.storage.LauncherIconSwitcher
import settings.LegalConsent
import settings.ServerProfileStore
import app.storage.UserProfileStore
import app.storage.localizedString
import app.theme.ColorPalette
import app.theme.Radii
import app.theme.Spacing

@Composable
fun ReadinessItemRow(item: ProductionReadinessItemDto) {
    // The colours follow only `configured`. A missing optional item is shown in the same error
    // colours as a missing required one.
    val statusColor = if (item.configured) ColorPalette.secondary else MaterialTheme.colorScheme.error
    val statusText = if (item.configured) {
        localizedString("已配置", "Configured")
    } else {
        localizedString("未完成", "Missing")
    }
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

@Composable
fun LabelValueRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The fixed label width keeps values lined up across stacked rows; the value takes the
        // remaining width and wraps.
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

@Composable
fun ProviderAvatar(title: String, subtitle: String, detail: String, onClick: () -> Unit) {
    // Avatar letter: first character of the title, upper-cased, or "A" when the title is empty
    val initial = title.firstOrNull()?.uppercaseChar()?.toString() ?: "A"
    // The whole card is the click target, not just the avatar.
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
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold, color = primaryTextColor())
                Text(subtitle, color = mutedTextColor(), fontSize = 13.sp)
                Text(detail, color = mutedTextColor(), fontSize = 13.sp)
            }
        }
    }
}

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
) {
    val context = LocalContext.current
    val activity = context as? Activity
    // The service is created once per composition. Its token lambda calls
    // UserProfileStore.authToken() whenever it runs, so the service does not depend on the token
    // present at creation.
    val apiService = remember { ApiServiceFactory.create() }
    val scope = rememberCoroutineScope()
    // These states are held with remember, not rememberSaveable, so they reset when the activity
    // is recreated, for example after a language change.
    val legalDoc = remember { mutableStateOf<LegalDocResult?>(null) }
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
    // The field starts from the normalised default URL, not from the saved server profile.
    val serverUrl = remember { mutableStateOf(ApiBaseUrl.normalize(ApiBaseUrl.defaultUrl)) }
    val launcherIcon = remember { mutableStateOf(LauncherIconSwitcher.current(context)) }
    val providerStatus = remember { mutableStateOf<AIProviderStatusDto?>(null) }
    val readinessItems = remember { mutableStateOf<List<ProductionReadinessItemDto>?>(null) }
    val diagnosticsReport = remember { mutableStateOf<String?>(null) }
    // This is the first stored server profile, or null when none is stored.
    val savedServer = remember { mutableStateOf(ServerProfileStore.load(context).firstOrNull()) }

    // Keyed on Unit, each effect runs once when the screen enters composition and is not restarted
    // on recomposition. The two effects run as separate coroutines, so the consent sync does not
    // wait for the status load.
    LaunchedEffect(Unit) {
        loadSettingsStatus(scope, apiService, providerStatus, readinessItems, context, statusMessage, diagnosticsReport)
    }
    LaunchedEffect(Unit) {
        syncLegalConsents(apiService, context)
    }

    Box(modifier = Modifier.fillMaxSize().background(screenBackground())) {
        DrawableImage(
            2131165355,
            Modifier.align(Alignment.BottomEnd).padding(end = 6.dp, bottom = 96.dp).size(96.dp),
            null,
            null
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .screenScroll(rememberScreenScrollState())
                .padding(horizontal = Spacing.screen, vertical = Spacing.section),
            verticalArrangement = Arrangement.spacedBy(Spacing.section)
        ) {
            ProviderAvatar(
                UserProfileStore.displayName.value,
                UserProfileStore.accountLabel(),
                UserProfileStore.email.value,
                onOpenProfile
            )
            SectionHeader(localizedString("账号", "Account"), null)
            SectionCard {
                AccountSettingsItems(onOpenMembership, onOpenUsage, onOpenDevices, onOpenSecurity)
            }
            // Unknown theme values fall back to the "Follow system" label.
            val themeLabel = when (AppSettings.themeMode.value) {
                "light" -> localizedString("浅色", "Light")
                "dark" -> localizedString("深色", "Dark")
                else -> localizedString("跟随系统", "Follow system")
            }
            // Unknown font-scale values fall back to "Standard".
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
            SectionCard {
                AdvancedSettingsToggle(showAdvanced)
            }
            // Qualified call: the plain AnimatedVisibility, not the ColumnScope overload
            androidx.compose.animation.AnimatedVisibility(visible = showAdvanced.value) {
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
                    showSignOutDialog
                )
            }
            val currentLegalDoc = legalDoc.value
            if (currentLegalDoc != null) {
                val accepted = LegalConsent.isAccepted(context, currentLegalDoc.type, currentLegalDoc.version)
                val type = currentLegalDoc.type
                // The acceptance time defaults to 0 when none was recorded for this document type.
                val acceptedAt = context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
                    .getLong("accepted_at_" + type, 0L)
                SectionCard {
                    LegalDocumentCard(currentLegalDoc, accepted, acceptedAt, scope, apiService, context, statusMessage)
                }
            }
            Text(statusMessage.value, style = MaterialTheme.typography.bodySmall)
            SectionHeader(stringResource(2131558429), null)
            // This button signs out directly, without the confirmation dialog. The dialog is
            // reached through showSignOutDialog from the advanced items.
            OutlinedButton(
                onClick = { signOutAndReturn(context, onBack) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Radii.card)
            ) {
                Text(localizedString("退出", "Log Out"))
            }
            OutlinedButton(
                onClick = { showDeleteAccountDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Radii.card)
            ) {
                Text(localizedString("删除", "Delete"))
            }
        }
    }
    // The dialogs sit outside the Box so they draw over the screen. Each one shows while its flag
    // is true and closes by clearing that flag.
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
    if (showLanguagePicker.value) {
        // There is no confirm button: tapping a language applies it at once.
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
    // The confirmation text stays in deleteConfirmInput after the dialog is dismissed, because
    // only the visibility flag is cleared.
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

fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun SettingSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The switch keeps no state of its own. It reports !checked, and it moves only when the caller
    // passes the new value back in.
    Surface(
        modifier = Modifier
            .width(42.dp)
            .height(24.dp)
            .clickable { onCheckedChange(!checked) },
        shape = RoundedCornerShape(999.dp),
        color = if (checked) ColorPalette.primary else neutralColor()
    ) {
        // The 3dp padding around the 18dp thumb fills the 24dp height. On the 42dp width the thumb
        // travels 18dp between its two ends.
        Box(
            modifier = Modifier.fillMaxSize().padding(3.dp),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            Box(Modifier.size(18.dp).background(Color.White, CircleShape))
        }
    }
}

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

fun applyLanguage(context: Context, activity: Activity?, showPicker: MutableState<Boolean>, language: String) {
    var selectedLanguage = language
    // A blank language is treated as "system".
    if (selectedLanguage.isBlank()) {
        selectedLanguage = "system"
    }
    // When the language is unchanged, nothing is saved and no restart happens; the picker still
    // closes.
    if (AppSettings.currentLanguage() != selectedLanguage) {
        AppSettings.language.value = selectedLanguage
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit()
            .putString("language", AppSettings.currentLanguage())
            .apply()
        // Restart the app from its launcher entry so the new locale applies everywhere
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // NEW_TASK lets startActivity work even when the context is not an Activity. CLEAR_TOP
        // drops the activities above the launcher entry.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        if (context is Activity) {
            context.finish()
        }
    }
    showPicker.value = false
    activity?.recreate()
}

fun launchAiKeyCheck(
    scope: CoroutineScope,
    apiService: ApiService,
    context: Context,
    providerStatus: MutableState<AIProviderStatusDto?>,
    readinessItems: MutableState<List<ProductionReadinessItemDto>?>,
    providerId: String
) {
    // The key check runs on the caller's scope without being awaited, so it is cancelled together
    // with that scope.
    scope.launch {
        refreshProviderStatus(apiService, providerId, context, providerStatus, readinessItems)
    }
}

@Composable
fun providerStatusSummary(status: AIProviderStatusDto): String {
    val state = if (status.keyConfigured) {
        localizedString("已配置", "Configured")
    } else {
        localizedString("未配置 Key", "Key missing")
    }
    // This gives "provider / model / state", where the state depends only on keyConfigured.
    return "${status.provider} / ${status.model} / $state"
}

/**
 * Builds the database, then the trackers, processor and schedulers on top of it. Any inconsistency
 * in migrations, auto-migration specs or type converters throws IllegalArgumentException before
 * anything else is created.
 */
fun createWorkManager(context: Context, configuration: T3.a): U3.r_2 {
    val executorService = configuration.b
    val taskExecutor = f4.a(executorService)
    val applicationContext = context.applicationContext
    val serialExecutor = taskExecutor.a
    // With this resource flag set, the builder gets no database name and sets the value later read
    // back as allowMainThreadQueries; otherwise it gets the fixed name "androidx.work.workdb".
    val useTestDatabase = context.resources.getBoolean(2130968582)
    val clock = configuration.c
    val builder: I3.i
    if (useTestDatabase) {
        builder = I3.i(applicationContext, null)
        builder.j = true
    } else {
        if ("androidx.work.workdb".isBlank()) {
            throw IllegalArgumentException(
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            )
        }
        builder = I3.i(applicationContext, "androidx.work.workdb")
        builder.i = L.d_2(applicationContext)
    }
    // The serial executor from taskExecutor is the starting query executor; the fill-in step below
    // reads it back.
    builder.g = serialExecutor
    val callbacks = builder.d
    // The same callback list object goes into the config later, so callbacks must be added before
    // the config is built.
    callbacks.add(U3.b_2(clock))
    builder.a(U3.d_2.h)
    builder.a(U3.h_2(applicationContext, 2, 3))
    builder.a(U3.d_2.i)
    builder.a(U3.d_2.j)
    builder.a(U3.h_2(applicationContext, 5, 6))
    builder.a(U3.d_2.k)
    builder.a(U3.d_2.l)
    builder.a(U3.d_2.m)
    builder.a(U3.h_2(applicationContext))
    builder.a(U3.h_2(applicationContext, 10, 11))
    builder.a(U3.d_2.d)
    builder.a(U3.d_2.e)
    builder.a(U3.d_2.f)
    builder.a(U3.d_2.g)
    builder.l = false
    builder.m = true
    // Fill in whichever of the query / transaction executors is missing
    val initialQueryExecutor = builder.g
    // All four cases end with both executors set. With neither, both share one IO executor; with
    // only the query executor, the transaction executor reuses it; with only the transaction
    // executor, queries reuse it; with both, nothing changes.
    if (initialQueryExecutor == null && builder.h == null) {
        val ioExecutor = m.a.d
        builder.h = ioExecutor
        builder.g = ioExecutor
    } else if (initialQueryExecutor != null && builder.h == null) {
        builder.h = initialQueryExecutor
    } else if (initialQueryExecutor == null) {
        builder.g = builder.h
    }
    val destructiveFromVersions = builder.q
    val migrationVersions = builder.p
    // A start version may not appear both in the destructive-fallback list and in the migration
    // versions, or migrations would be ambiguous. Any overlap throws, naming that version.
    if (destructiveFromVersions != null) {
        for (version in destructiveFromVersions) {
            val intValue = (version as Number).toInt()
            if (migrationVersions.contains(intValue)) {
                throw IllegalArgumentException(
                    r.q_2.c(
                        intValue,
                        "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: "
                    ).toString()
                )
            }
        }
    }
    var openHelperFactory: M3.a? = builder.i
    // When no open-helper factory was set on the builder, a default one is created here.
    if (openHelperFactory == null) {
        openHelperFactory = z7.a(6)
    }
    if (builder.n > 0L) {
        if (builder.c != null) {
            throw IllegalArgumentException("Required value was null.")
        }
        throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
    }
    val allowMainThreadQueries = builder.j
    var journalMode = builder.k
    if (journalMode == 0) {
        throw NullPointerException()
    }
    val builderContext = builder.a
    // Mode 1 is resolved from the device: 3 normally, or 2 when ActivityManager reports a low-RAM
    // device. Every other non-zero mode passes through unchanged.
    if (journalMode == 1) {
        val systemService = builderContext.getSystemService("activity")
        journalMode = if (!(systemService as ActivityManager).isLowRamDevice) 3 else 2
    }
    // After the fill-in above, these are null only when the IO executor itself was null.
    val queryExecutor = builder.g ?: throw IllegalArgumentException("Required value was null.")
    val transactionExecutor = builder.h ?: throw IllegalArgumentException("Required value was null.")
    val multiInstanceInvalidation = builder.l
    val requireMigration = builder.m
    val typeConverters = builder.e
    val autoMigrationSpecs = builder.f
    val databaseName = builder.c
    val migrationContainer = builder.o
    val config = I3.b_2(
        builderContext,
        databaseName,
        openHelperFactory,
        migrationContainer,
        callbacks,
        allowMainThreadQueries,
        journalMode,
        queryExecutor,
        transactionExecutor,
        multiInstanceInvalidation,
        requireMigration,
        migrationVersions,
        typeConverters,
        autoMigrationSpecs
    )
    // Look up the generated "<Name>_Impl" class next to the database class
    val databaseClass = builder.b
    val fullPackage = databaseClass.getPackage()!!.name
    var canonicalName = databaseClass.canonicalName!!
    // The package prefix is stripped so nested classes keep their outer name. For example, class
    // Outer.Db in package p.q gives "Outer.Db", so the lookup is "p.q.Outer_Db_Impl". With an
    // empty package, the bare implName is used.
    if (fullPackage.length != 0) {
        canonicalName = canonicalName.substring(fullPackage.length + 1)
    }
    val implName = canonicalName.replace('.', '_') + "_Impl"
    val instance: Any
    try {
        // The class is loaded and initialised through the database class's own class loader, so it
        // resolves from the same place as the database class.
        val implClass = Class.forName(
            if (fullPackage.length == 0) implName else fullPackage + "." + implName,
            true,
            databaseClass.classLoader
        )
        instance = implClass.newInstance()
    } catch (e: ClassNotFoundException) {
        throw RuntimeException(
            "Cannot find implementation for " + databaseClass.canonicalName + ". " + implName + " does not exist"
        )
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot access the constructor " + databaseClass + ".canonicalName")
    } catch (e: InstantiationException) {
        throw RuntimeException("Failed to create an instance of " + databaseClass + ".canonicalName")
    }
    val database = instance as WorkDatabase
    // The database receives the config before the spec and converter checks, which read config
    // fields.
    database.c = database.e(config)
    // Each required auto-migration spec must be supplied, and every supplied spec must be used
    val requiredSpecs = database.i()
    val usedSpecs = BitSet()
    val specMap = database.g
    val providedSpecs = config.n
    for (spec in requiredSpecs) {
        val specClass = spec as Class<*>
        var foundIndex = -1
        // The search runs from the end, so when several provided specs fit, the last one supplied
        // wins. The bit set records which indices were matched.
        for (index in providedSpecs.size - 1 downTo 0) {
            if (specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                usedSpecs.set(index)
                foundIndex = index
                break
            }
        }
        // A required spec with no assignable provided instance fails immediately. The loop never
        // falls back to a default.
        if (foundIndex < 0) {
            throw IllegalArgumentException(
                "A required auto migration spec (" + specClass.canonicalName + ") is missing in the database configuration."
            )
        }
        specMap.put(specClass, providedSpecs[foundIndex])
    }
    // Every provided spec must have matched at least one required spec; an extra one is rejected
    // instead of being ignored.
    for (index in providedSpecs.size - 1 downTo 0) {
        if (!usedSpecs.get(index)) {
            throw IllegalArgumentException(
                "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
            )
        }
    }
    // An auto-migration is added only when no migration already covers the same start version and
    // target. A migration registered on the builder therefore takes precedence.
    for (migration in database.g(specMap) as List<J3.a>) {
        val startVersion = migration.a
        val migrations = config.d
        val migrationsByStart = migrations.a
        val alreadyAdded = if (migrationsByStart.containsKey(startVersion)) {
            val targets = (migrationsByStart.get(startVersion) as Map<*, *>?) ?: emptyMap<Any?, Any?>()
            targets.containsKey(migration.b)
        } else {
            false
        }
        if (!alreadyAdded) {
            migrations.b(migration)
        }
    }
    WorkDatabase.r(I3.m_2::class.java, database.h())
    WorkDatabase.r(I3.a::class.java, database.h())
    database.h().setWriteAheadLoggingEnabled(config.g == 3)
    database.f = config.e
    database.b = config.h
    ArrayDeque<Any>()
    database.e = config.f
    // Each required type converter must be supplied, and every supplied converter must be used
    val requiredConverters = database.j()
    val usedConverters = BitSet()
    val providedConverters = config.m
    // Converters are resolved per DAO entry. One provided converter can satisfy several DAOs; the
    // bit set only tracks that it was used at least once.
    for (entry in requiredConverters.entries) {
        val daoClass = entry.key as Class<*>
        for (converter in entry.value as List<*>) {
            val converterClass = converter as Class<*>
            var foundIndex = -1
            // As with specs, the search runs from the end, so the last matching converter supplied
            // is the one stored.
            for (index in providedConverters.size - 1 downTo 0) {
                if (converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                    usedConverters.set(index)
                    foundIndex = index
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException(
                    "A required type converter (" + converterClass + ") for " + daoClass.canonicalName + " is missing in the database configuration."
                )
            }
            database.j.put(converterClass, providedConverters[foundIndex])
        }
    }
    // A provided converter that no DAO asked for throws, reporting that converter's value.
    for (index in providedConverters.size - 1 downTo 0) {
        if (!usedConverters.get(index)) {
            throw IllegalArgumentException(
                "Unexpected type converter " + providedConverters[index] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
            )
        }
    }
    // The order matters. The trackers and processor need the finished database, and the schedulers
    // need the database, trackers and processor. All of them share the one taskExecutor.
    val trackers = a4.k_2(context.applicationContext, taskExecutor)
    val processor = U3.g_2(context.applicationContext, configuration, taskExecutor, database)
    val schedulers = U3.s_2.a.a(context, configuration, taskExecutor, database, trackers, processor) as List<*>
    return U3.r_2(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
}

fun getCacheInstance(): C.a {
    val instance: C.a
    // Double-checked creation: the unlocked read skips locking once the instance exists, and the
    // second check inside the lock stops two racing threads from both creating one.
    if (C.a.b != null) {
        instance = C.a.b
    } else {
        synchronized(C.a::class.java) {
            if (C.a.b == null) {
                C.a.b = C.a(0)
            }
        }
        instance = C.a.b
    }
    return instance
}

fun formatTimestamp(timestamp: Long): String {
    // A new formatter is built on every call because SimpleDateFormat is not thread-safe and must
    // not be shared. The output has month, day and 24-hour time in the default zone, with no year
    // or seconds.
    return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
}

fun getSharedInstance(): C.h_2 {
    val instance: C.h_2
    // Same double-checked pattern: at most one instance is created under the class lock.
    if (C.h_2.c != null) {
        instance = C.h_2.c
    } else {
        synchronized(C.h_2::class.java) {
            if (C.h_2.c == null) {
                C.h_2.c = C.h_2(0)
            }
        }
        instance = C.h_2.c
    }
    return instance
}

fun getCommonInstance(): C.j_2 {
    val instance: C.j_2
    // Same double-checked pattern: at most one instance is created under the class lock.
    if (C.j_2.c != null) {
        instance = C.j_2.c
    } else {
        synchronized(C.j_2::class.java) {
            if (C.j_2.c == null) {
                C.j_2.c = C.j_2(0)
            }
        }
        instance = C.j_2.c
    }
    return instance
}

fun getHandlerInstance(): C.f_2 {
    val instance: C.f_2
    // Same double-checked pattern. The wrapped Handler is bound to the main looper, so work posted
    // through it runs on the main thread.
    if (C.k_2.a_3 != null) {
        instance = C.k_2.a_3
    } else {
        synchronized(C.k_2::class.java) {
            if (C.k_2.a_3 == null) {
                C.k_2.a_3 = C.f_2(Handler(Looper.getMainLooper()))
            }
        }
        instance = C.k_2.a_3
    }
    return instance
}

@Composable
fun workspaceSubtitle(workspaceType: String): String {
    // The persona is normalised first, and any value other than the three listed gets the ideas
    // subtitle.
    return when (AppSettings.normalizePersona(workspaceType)) {
        "work" -> localizedString("职场会议 · 结构与待办", "Work meetings · structure and tasks")
        "parent" -> localizedString("育儿教育 · 成长与亲子课堂", "Parent education · growth and classroom")
        "student" -> localizedString("学生课堂 · 长课与复习", "Student classes · long-form review")
        else -> localizedString("灵感随笔 · 极速捕捉", "Ideas · fast capture")
    }
}
