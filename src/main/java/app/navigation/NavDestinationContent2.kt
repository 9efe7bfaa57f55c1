package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.altalio.app.R
import app.notes.ui2.NoteDetailContent
import app.storage.localizedString
import app.util.ContentScaffold
import app.util2.NoteListScreen
import app.util2.RecordingRoute
import app.util2.StringResources
import E3.I_2
import R.k_2

/**
 * Content of one navigation destination, chosen by [destinationId].
 */
class NavDestinationContent2(
    val navController: I_2,
    val destinationId: Int
) {
    /**
     * Renders the screen for destinationId, which is fixed when the object is built, so one
     * instance always draws the same destination. backStackEntry is read only by the branches that
     * need route arguments or pass it on.
     */
    @Composable
    fun k_2.renderScreen(backStackEntry: NavBackStackEntry) {
        // Any id outside 0..28, including negative ones, falls through to the note detail screen
        // rather than failing, so a new destination needs its own branch here.
        when (destinationId) {
            // localizedString takes a Chinese and an English text for the same title. Destinations
            // drawn from LambdaKeys receive neither the controller nor the back-stack entry,
            // unlike the branches that build their content from those values.
            0 -> ContentScaffold(localizedString("已完成", "Completed"), navController, LambdaKeys.key7)
            1 -> ContentScaffold(localizedString("话题", "Topics"), navController, LambdaKeys.key8)
            // The back-stack entry is passed along so the content can read this route's own
            // arguments.
            2 -> ContentScaffold(StringResources.stringResource(R.string.favorites), navController, BackStackLambda(backStackEntry, navController, 1))
            3 -> ContentScaffold(localizedString("新建模板", "New template"), navController, AudioRetentionRunRecord(navController, 15))
            4 -> ContentScaffold(localizedString("编辑模板", "Edit template"), navController, BackStackLambda(backStackEntry, navController, 2))
            5 -> {
                // A missing arguments bundle or "mode" key yields null, which takes the same title
                // path as any value other than "document".
                val mode = backStackEntry.arguments?.getString("mode")
                ContentScaffold(
                    if (mode == "document") localizedString("扫描文档", "Scan document") else StringResources.stringResource(R.string.scan_document),
                    navController,
                    ContentState(backStackEntry, mode, navController, 0)
                )
            }
            6 -> ContentScaffold(StringResources.stringResource(R.string.video_recycle_bin), navController, ScreenLambda(backStackEntry, 1))
            // Each callback is wrapped in remember keyed on navController. Later recompositions
            // then pass the same instances, and a new instance is built only when the controller
            // changes, so no callback keeps acting on an old controller.
            7 -> NoteListScreen(
                onNoteClick = remember(navController) { BaselineEntry(navController, 1) },
                onRecordClick = remember(navController) { BaselineEntry(navController, 3) },
                onSendClick = remember(navController) { DeleteNoteState(navController, 7) },
                onFilesClick = remember(navController) { BaselineEntry(navController, 12) },
                onCameraClick = remember(navController) { BaselineEntry(navController, 13) },
                onAlbumClick = remember(navController) { BaselineEntry(navController, 14) },
                onChatClick = remember(navController) { BaselineEntry(navController, 15) },
                onSearchClick = remember(navController) { BaselineEntry(navController, 16) },
                onThoughtQueryClick = remember(navController) { BaselineEntry(navController, 17) },
                onTemplateClick = remember(navController) { BaselineEntry(navController, 18) },
                onDailyReviewClick = remember(navController) { BaselineEntry(navController, 11) },
                onAccountClick = remember(navController) { BaselineEntry(navController, 19) },
                onUpgradePlusClick = remember(navController) { BaselineEntry(navController, 20) },
                onShareAppClick = remember(navController) { BaselineEntry(navController, 21) },
                onRedeemCodeClick = remember(navController) { BaselineEntry(navController, 22) },
                onCloudSpaceClick = remember(navController) { BaselineEntry(navController, 23) },
                onHelpClick = remember(navController) { BaselineEntry(navController, 24) },
                onScanClick = remember(navController) { BaselineEntry(navController, 25) },
                onHeaderAccountClick = remember(navController) { BaselineEntry(navController, 26) },
                onSynapseClick = remember(navController) { BaselineEntry(navController, 2) },
                onImportNoteClick = remember(navController) { BaselineEntry(navController, 4) },
                onApiStatusClick = remember(navController) { BaselineEntry(navController, 5) },
                onInviteFriendsClick = remember(navController) { BaselineEntry(navController, 6) },
                onVideoNoteClick = remember(navController) { BaselineEntry(navController, 7) },
                onVideoRecycleBinClick = remember(navController) { BaselineEntry(navController, 8) },
                onLoginEmailClick = remember(navController) { BaselineEntry(navController, 9) },
                onLoginPhoneClick = remember(navController) { BaselineEntry(navController, 10) }
            )
            // Shares ScreenLambda with the recycle bin branch; only the number passed alongside
            // the entry differs.
            8 -> ContentScaffold(StringResources.stringResource(R.string.search_thoughts), navController, ScreenLambda(backStackEntry, 2))
            9 -> ContentScaffold(StringResources.stringResource(R.string.sync_and_exception_log), navController, AudioRetentionRunRecord(navController, 16))
            10 -> ContentScaffold(StringResources.stringResource(R.string.template_learning), navController, AudioRetentionRunRecord(navController, 17))
            11 -> ContentScaffold(StringResources.stringResource(R.string.daily_reflection), navController, LambdaKeys.key9)
            12 -> ContentScaffold(StringResources.stringResource(R.string.file_history), navController, AudioRetentionRunRecord(navController, 18))
            13 -> ContentScaffold(localizedString("邀请好友", "Invite friends"), navController, AudioRetentionRunRecord(navController, 19))
            14 -> ContentScaffold(localizedString("邀请海报", "Invite poster"), navController, LambdaKeys.key10)
            15 -> ContentScaffold(localizedString("第三方同步", "Integrations"), navController, LambdaKeys.key11)
            16 -> ContentScaffold(localizedString("自动标签", "Auto tagging"), navController, LambdaKeys.key12)
            // The null second argument is passed as is; only onComplete is wired to navigation
            // here.
            17 -> RecordingRoute(onComplete = remember(navController) { DeleteNoteState(navController, 11) }, null)
            18 -> ContentScaffold(localizedString("同步状态", "Sync status"), navController, LambdaKeys.key13)
            19 -> ContentScaffold(localizedString("账号历史", "Account history"), navController, LambdaKeys.key14)
            20 -> ContentScaffold(localizedString("缓存管理", "Cache management"), navController, LambdaKeys.key15)
            21 -> ContentScaffold(localizedString("外观", "Appearance"), navController, LambdaKeys.key16)
            22 -> ContentScaffold(localizedString("个人资料", "Profile"), navController, AudioRetentionRunRecord(navController, 20))
            23 -> ContentScaffold(localizedString("通知", "Notifications"), navController, LambdaKeys.key17)
            24 -> ContentScaffold(localizedString("意见反馈", "Feedback"), navController, LambdaKeys.key18)
            25 -> ContentScaffold(localizedString("兑换码", "Redeem code"), navController, LambdaKeys.key19)
            26 -> ContentScaffold(localizedString("绑定 / 换绑邮箱", "Bind / change email"), navController, AudioRetentionRunRecord(navController, 21))
            27 -> ContentScaffold(localizedString("绑定手机", "Bind phone"), navController, AudioRetentionRunRecord(navController, 22))
            28 -> ContentScaffold(localizedString("我的订阅", "My subscriptions"), navController, AudioRetentionRunRecord(navController, 23))
            else -> NoteDetailContent(
                noteId = backStackEntry.arguments?.getString("noteId").orEmpty(),
                onBack = remember(navController) { DeleteNoteState(navController, 13) },
                onNoteClick = remember(navController) { ActionLambda(navController, 27) },
                onAiGenerationComplete = remember(navController) { ActionLambda(navController, 28) },
                onShowSelectNoteForDaily = remember(navController) { DeleteNoteState(navController, 14) },
                onShowSelectDailyForNote = remember(navController) { DeleteNoteState(navController, 15) }
            )
        }
    }
}
