/*
 * Chooses the composable body of one navigation destination from an integer id fixed at
 * construction, and can be passed wherever a composable (AnimatedContentScope, NavBackStackEntry)
 * -> Unit lambda is expected. On each invoke, a when on destinationId picks a screen. Most
 * branches give ContentScaffold a string, the shared navController and a content composable, while
 * branches 7 and 17 and the fallback branch draw their screen directly. Screen callbacks navigate
 * to a route string, pop the back stack, or call helper objects built from navController and an
 * int. Arguments such as mode, source and noteId come only from the back-stack entry's bundle, and
 * the AnimatedContentScope argument is never read.
 */
package app.navigation

import ui.account.bind.BindPhoneScreen
import ui.account.bind.BindEmailScreen
import app.ui3.SettingsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto
import app.notes.ui2.NoteDetailContent
import app.semantic.SemanticSearchScreen
import app.storage.localizedString
import app.util.ContentScaffold
import app.util.redirectToHomeIfSignedOut
import app.util.showBillingScreen
import app.util2.ScanContent
import app.util2.NoteListScreen
import app.util2.RecordingRoute
import app.util2.InviteStatsScreen

/**
 * Content of one navigation destination, chosen by [destinationId].
 */
class NavDestinationContent2(
    val navController: NavController,
    val destinationId: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Runs during composition and again on every recomposition of the destination. The result
     * depends only on destinationId, navController and the bundle of the entry passed in, so one
     * instance can serve many entries of the same destination.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Ids 0 through 28 each have a branch. Every other value, negative ones included, reaches
        // the else branch, which shows note detail for the entry's noteId argument, or for an
        // empty string when the bundle or that key is missing.
        when (destinationId) {
            // Branches that pass a LambdaKeys member or a constructed object rely on the cast to
            // @Composable () -> Unit to fill ContentScaffold's content slot. If the object is not
            // of that function type, the cast throws ClassCastException at composition time.
            0 -> ContentScaffold(localizedString("已完成", "Completed"), navController, LambdaKeys.key7 as @Composable () -> Unit)
            1 -> ContentScaffold(localizedString("话题", "Topics"), navController, LambdaKeys.key8 as @Composable () -> Unit)
            // ArgumentScreen gets both the back-stack entry and the controller, so it can read
            // arguments and navigate. The int is its only difference from the use in ids 3 and 4,
            // which pass 2.
            2 -> ContentScaffold(stringResource(R.string.favorites), navController, ArgumentScreen(backStackEntry, navController, 1) as @Composable () -> Unit)
            3 -> ContentScaffold(localizedString("新建模板", "New template"), navController, ArgumentScreen(backStackEntry, navController, 2) as @Composable () -> Unit)
            // Ids 3 and 4 build identical ArgumentScreen content and differ only in the string
            // given to ContentScaffold.
            4 -> ContentScaffold(localizedString("编辑模板", "Edit template"), navController, ArgumentScreen(backStackEntry, navController, 2) as @Composable () -> Unit)
            5 -> {
                // Is null when the entry has no arguments bundle or no "mode" key. The routes in
                // branch 7 carry query values of the same names, for example source=camera with
                // mode=document, or source=gallery with no mode.
                val mode = backStackEntry.arguments?.getString("mode")
                // For mode "document" the first localized string is used. Any other value, or
                // null, takes the scan_document resource string.
                ContentScaffold(
                    if (mode == "document") localizedString("扫描文档", "Scan document") else stringResource(R.string.scan_document),
                    navController,
                ) {
                    // Each of the three bundle reads may be null on its own, and ScanContent
                    // receives them unchanged. onNoteSaved gets a NoteRouteHandler built with 24,
                    // the same form the else branch gives onNoteClick and onAiGenerationComplete.
                    ScanContent(
                        noteId = backStackEntry.arguments?.getString("noteId"),
                        launchAction = backStackEntry.arguments?.getString("source"),
                        scanMode = mode,
                        onNoteSaved = NoteRouteHandler(navController, 24),
                    )
                }
            }
            // Ids 6 and 8 both use NoteArgumentScreen, passing the back-stack entry and differing
            // only by the int 1 or 2. No controller is passed here, unlike ArgumentScreen.
            6 -> ContentScaffold(stringResource(R.string.video_recycle_bin), navController, NoteArgumentScreen(backStackEntry, 1) as @Composable () -> Unit)
            // Each callback is wrapped in remember keyed on navController. Later recompositions
            // then pass the same instances, and a new instance is built only when the controller
            // changes, so no callback keeps acting on an old controller. Each one opens the route
            // that its name stands for.
            7 -> NoteListScreen(
                // The screen names its callbacks by slot: the capture sheet's rows (record, screen
                // audio, photo, image, audio file, classroom, web, quick text, templates, capture
                // centre), the drawer's rows (todos, library, tags, more, memos, templates,
                // semantic, assistant, billing, devices, settings) and the toolbar's search.
                onNoteClick = remember(navController) { { note: NoteDto -> NoteRouteHandler(navController, 1)(note.id) } },
                onRecordClick = remember(navController) { { navController.navigate("record") } },
                onCalendarClick = remember(navController) { { navController.navigate("quick_text") } },
                onSearchClick = remember(navController) { { navController.navigate("search") } },
                onSettingsClick = remember(navController) { { navController.navigate("settings") } },
                onMenuClick = remember(navController) { { } },
                onRefreshClick = remember(navController) { { navController.navigate("assistant_conversations") } },
                onSelectClick = remember(navController) { { navController.navigate("tags") } },
                onCreateClick = remember(navController) { { navController.navigate("todos") } },
                onDeleteClick = remember(navController) { { navController.navigate("memo") } },
                onEditClick = remember(navController) { { navController.navigate("record") } },
                onShareClick = remember(navController) { { navController.navigate("library") } },
                onPinClick = remember(navController) { { navController.navigate("more_functions") } },
                onExportClick = remember(navController) { { navController.navigate("capture_center") } },
                onMoveClick = remember(navController) { { navController.navigate("templates") } },
                onCopyClick = remember(navController) { { navController.navigate("ocr?source=camera&mode=document") } },
                onArchiveClick = remember(navController) { { navController.navigate("ocr?source=gallery") } },
                onRenameClick = remember(navController) { { navController.navigate("web_capture") } },
                onTagClick = remember(navController) { { navController.navigate("import_audio") } },
                onDismissClick = remember(navController) { { navController.navigate("child_classroom") } },
                onFilterClick = remember(navController) { { navController.navigate("internal_audio") } },
                onSortClick = remember(navController) { { navController.navigate("web_capture") } },
                onTopicClick = remember(navController) { { navController.navigate("billing") } },
                onLoadMoreClick = remember(navController) { { navController.navigate("semantic") } },
                onBackClick = remember(navController) { { navController.navigate("profile_settings") } },
                onClearClick = remember(navController) { { navController.navigate("devices") } },
                onApplyClick = remember(navController) { { navController.navigate("settings") } },
                onAskClick = remember(navController) { { navController.navigate("ask") } },
                onAssistantHubClick = remember(navController) { { navController.navigate("assistant_hub") } },
                onVoicePlaybackClick = remember(navController) { { AnalyticsEventAction(navController, 21).invoke(); Unit } },
            )
            8 -> ContentScaffold(stringResource(R.string.search_thoughts), navController, NoteArgumentScreen(backStackEntry, 2) as @Composable () -> Unit)
            // The content lambda is not wrapped in remember, so showBillingScreen receives a newly
            // built navigate lambda on each recomposition of this branch.
            9 -> ContentScaffold(stringResource(R.string.sync_and_exception_log), navController) {
                showBillingScreen { navController.navigate("exchange") }
            }
            10 -> ContentScaffold(stringResource(R.string.template_learning), navController) {
                // The first argument is the same NoteRouteHandler(navController, 1) form that
                // branch 7 calls with note.id. The second pops one entry off the back stack, and
                // its Boolean result is discarded.
                SemanticSearchScreen(NoteRouteHandler(navController, 1), { navController.popBackStack() })
            }
            11 -> ContentScaffold(stringResource(R.string.daily_reflection), navController, LambdaKeys.key9 as @Composable () -> Unit)
            12 -> ContentScaffold(stringResource(R.string.file_history), navController) {
                // The plain lambdas here are rebuilt on every recomposition, while the
                // SettingsNavigator and RouteNavigator callbacks are kept by remember keyed on
                // navController. Several callbacks share a route: onOpenAbout and onOpenLicenses
                // both open "more_functions", onSelectTheme and onSelectFontScale both open
                // "appearance", and onOpenHelp and onOpenFeedback both open "feedback".
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenDiagnostics = { navController.navigate("sync_status") },
                    onOpenStorage = { navController.navigate("cache_management") },
                    onOpenHelp = { navController.navigate("feedback") },
                    onOpenSyncHistory = { navController.navigate("account_history") },
                    onOpenAiSettings = { navController.navigate("autotag_settings") },
                    onOpenSyncSettings = { navController.navigate("integrations") },
                    onOpenMembership = { navController.navigate("subscribe_management") },
                    onOpenAbout = { navController.navigate("more_functions") },
                    onOpenLicenses = { navController.navigate("more_functions") },
                    onSelectTheme = { navController.navigate("appearance") },
                    onOpenProfile = { navController.navigate("profile_settings") },
                    onSelectFontScale = { navController.navigate("appearance") },
                    onOpenFeedback = { navController.navigate("feedback") },
                    // The app's own privacy controls are the permissions screen. No route shows the terms: the
                    // hub's "Terms of service" row loads them into the hub itself.
                    onOpenPrivacy = remember(navController) { SettingsNavigator(navController, 4) as () -> Unit },
                    onOpenTerms = {},
                    onOpenDevices = { navController.navigate("devices") },
                    onOpenSecurity = { navController.navigate("bind_email") },
                    onOpenUsage = { navController.navigate("billing") },
                    onOpenNotifications = remember(navController) { SettingsNavigator(navController, 15) as () -> Unit },
                    onOpenRedeem = remember(navController) { SettingsNavigator(navController, 17) as () -> Unit },
                    onOpenStudentOffer = remember(navController) { SettingsNavigator(navController, 18) as () -> Unit },
                    onOpenBindPhone = remember(navController) { SettingsNavigator(navController, 20) as () -> Unit },
                    onOpenInvite = remember(navController) { SettingsNavigator(navController, 6) as () -> Unit },
                    onOpenInvitePoster = remember(navController) { SettingsNavigator(navController, 23) as () -> Unit },
                    onOpenAdmin = remember(navController) { RouteNavigator(navController, 8) as () -> Unit },
                )
            }
            13 -> ContentScaffold(localizedString("邀请好友", "Invite friends"), navController) {
                // Back pops exactly one entry, returning to whatever screen pushed this one rather
                // than to a fixed route.
                InviteStatsScreen(onBack = { navController.popBackStack() })
            }
            14 -> ContentScaffold(localizedString("邀请海报", "Invite poster"), navController, LambdaKeys.key10 as @Composable () -> Unit)
            15 -> ContentScaffold(localizedString("第三方同步", "Integrations"), navController, LambdaKeys.key11 as @Composable () -> Unit)
            16 -> ContentScaffold(localizedString("自动标签", "Auto tagging"), navController, LambdaKeys.key12 as @Composable () -> Unit)
            // Drawn without ContentScaffold, so RecordingRoute supplies its own frame. The
            // NavigationRouter built with 11 is remembered per controller, so recompositions pass
            // RecordingRoute the same onDone instance.
            17 -> RecordingRoute(onDone = remember(navController) { NavigationRouter(navController, 11) })
            18 -> ContentScaffold(localizedString("同步状态", "Sync status"), navController, LambdaKeys.key13 as @Composable () -> Unit)
            19 -> ContentScaffold(localizedString("账号历史", "Account history"), navController, LambdaKeys.key14 as @Composable () -> Unit)
            20 -> ContentScaffold(localizedString("缓存管理", "Cache management"), navController, LambdaKeys.key15 as @Composable () -> Unit)
            21 -> ContentScaffold(localizedString("外观", "Appearance"), navController, LambdaKeys.key16 as @Composable () -> Unit)
            22 -> ContentScaffold(localizedString("个人资料", "Profile"), navController) {
                // ProfileSettingsScreen, BindEmailScreen and BindPhoneScreen all take only an
                // onBack that pops the stack. Any further navigation from them would need a new
                // callback here.
                ProfileSettingsScreen(onBack = { navController.popBackStack() })
            }
            23 -> ContentScaffold(localizedString("通知", "Notifications"), navController, LambdaKeys.key17 as @Composable () -> Unit)
            24 -> ContentScaffold(localizedString("意见反馈", "Feedback"), navController, LambdaKeys.key18 as @Composable () -> Unit)
            25 -> ContentScaffold(localizedString("兑换码", "Redeem code"), navController, LambdaKeys.key19 as @Composable () -> Unit)
            26 -> ContentScaffold(localizedString("绑定 / 换绑邮箱", "Bind / change email"), navController) {
                BindEmailScreen(onBack = { navController.popBackStack() })
            }
            27 -> ContentScaffold(localizedString("绑定手机", "Bind phone"), navController) {
                BindPhoneScreen(onBack = { navController.popBackStack() })
            }
            28 -> ContentScaffold(localizedString("我的订阅", "My subscriptions"), navController) {
                // Opens "billing", the same route that onOpenUsage uses in branch 12 and
                // onTopicClick uses in branch 7.
                SubscriptionManagementScreen(onOpenBilling = { navController.navigate("billing") })
            }
            else -> NoteDetailContent(
                noteId = backStackEntry.arguments?.getString("noteId").orEmpty(),
                onBack = remember(navController) { { navController.redirectToHomeIfSignedOut() } },
                onNoteClick = remember(navController) { NoteRouteHandler(navController, 24) },
                onAiGenerationComplete = remember(navController) { NoteRouteHandler(navController, 24) },
                onShowSelectNoteForDaily = remember(navController) { { navController.navigate("daily_review") } },
                onShowSelectDailyForNote = remember(navController) { { navController.navigate("daily_review") } }
            )
        }
    }
}
