/*
 * Maps a numeric destination index to the screen composed for it inside navigation's animated
 * content. NavDestinationContent is itself a composable function of an AnimatedContentScope and a
 * NavBackStackEntry, so the navigation graph can call it with each entry, and invoke picks one
 * branch by the index fixed at construction. Most branches wrap their screen in a titled scaffold
 * through a local helper that forwards the current entry. They read route arguments such as
 * noteId, url, q or screen from that entry and turn screen callbacks into AppRoutes pushes or pops
 * on the one NavController. ScreenContents holds the entry-taking lambdas that several branches
 * hand straight to the scaffold.
 */
package app.navigation

import app.ai.result.ImageManagerWindow
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.storage.localizedString
import app.ui.note.NoteDetailContent
import app.ui.tags.MemoryOptimizeContent
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.AssistantConversationsViewModel
import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util.AssistantPanel
import app.util.ChatScreen
import app.util.ConversationList
import app.util.NoteChatScreen
import app.util.notesScreen
import app.util2.ApiServiceFactory
import app.util2.OfferScreen
import edu.jalnero.EduOfferViewModel
import app.util.TodoScreenComposable
import app.util2.MemoryQueryRoute
import app.util2.MemoryStatsContent
import app.mitano.MitaNoContent
import app.util2.SavedCardsLibraryContent
import app.util2.PdfPreviewScreen
import app.util2.ScreenRecordingContent
import app.util2.UriPreviewCard
import app.util2.WebCaptureSection

/** Content of one navigation destination, selected by its index [destination]. */
internal class NavDestinationContent(
    private val navController: NavController,
    private val destination: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Implementing the composable function type lets an instance be passed directly wherever
     * destination content (an AnimatedContentScope and a NavBackStackEntry) is expected.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The routed scaffold around content that reads this destination's back-stack entry.
        @Composable
        fun ContentScaffold(title: String, navController: NavController, content: @Composable (NavBackStackEntry) -> Unit) =
            app.util.ContentScaffold(title, navController) { content(backStackEntry) }

        // The branches are not in numeric order, but a when on an Int matches by value, so their
        // order changes nothing. Any index not listed, such as a negative number or anything above
        // 28, falls to the calendar branch at the end.
        when (destination) {
            0 -> {
                // Keyed on navController so the same lambda instance survives recomposition and
                // the recording screen is not handed a new callback each time. A finished
                // recording opens its note.
                val openNote = remember(navController) {
                    { noteId: String -> AppRoutes.pushNoteDetail(navController, noteId) }
                }
                val goBack = remember(navController) {
                    { AppRoutes.popOr(navController) }
                }
                ScreenRecordingContent(openNote, goBack)
            }
            // Besides popping, the classroom screen can switch the main tab, which is routed
            // through AppRoutes.pushMainTab with the tab it reports.
            2 -> ContentScaffold(localizedString("亲子课堂", "Child classroom"), navController) {
                ChildClassroomContent(
                    onBack = { AppRoutes.popOr(navController) },
                    onJumpMainTab = { tab -> AppRoutes.pushMainTab(navController, tab) },
                )
            }
            1 -> ContentScaffold(stringResource(2131558440), navController) {
                UriPreviewCard(onOpenNote = { noteId -> AppRoutes.pushNoteDetail(navController, noteId) })
            }
            // The "url" argument is read outside the scaffold from the same entry the scaffold
            // forwards. A route without it yields an empty string rather than null.
            4 -> {
                val urlOverride = backStackEntry.arguments?.getString("url").orEmpty()
                ContentScaffold(localizedString("网页剪藏", "Web clip"), navController) {
                    // The clipboard manager is read during composition, but the two lambdas below
                    // only touch it when the screen calls them. If the clipboard holds no text,
                    // getText returns null, so the read callback yields null rather than failing.
                    val clipboard = LocalClipboardManager.current
                    MitaNoContent(
                        urlOverrideFromRoute = urlOverride,
                        readClipboardText = { clipboard.getText()?.text },
                        writeClipboardText = { clipboard.setText(AnnotatedString(it)) },
                        onBack = { AppRoutes.popOr(navController) },
                        onCreateAndOpen = { id -> AppRoutes.pushNoteDetail(navController, id) },
                    )
                }
            }
            // The note detail is drawn without ContentScaffold, so no title is set here. Several
            // reader callbacks share a target. Default and PDF both open the PDF preview, while
            // Markdown and the fallback both open the Markdown preview. Four callbacks are
            // NoteRouteHandler instances built with different indices on the same controller.
            5 -> {
                val noteId = backStackEntry.arguments?.getString("noteId").orEmpty()
                NoteDetailContent(
                    noteId = noteId,
                    onBack = { AppRoutes.popOr(navController) },
                    onOpenSmartNotesSettings = { AppRoutes.pushSmartNotesSettings(navController) },
                    onOpenRecording = NoteRouteHandler(navController, 14),
                    onOpenNoteChat = { id -> AppRoutes.pushNoteChat(navController, id) },
                    onOpenLlmSettings = { AppRoutes.pushLlmSettings(navController) },
                    onOpenAssistantChat = { id -> AppRoutes.pushAssistantChat(navController, id) },
                    onOpenReaderDefault = { path -> AppRoutes.pushPdfPreview(navController, path) },
                    onOpenReaderPdf = { path -> AppRoutes.pushPdfPreview(navController, path) },
                    onOpenReaderMarkdown = { path -> AppRoutes.pushMarkdownPreview(navController, path) },
                    onOpenReaderDoc = { path -> AppRoutes.pushDocNotePreview(navController, path) },
                    onOpenReaderDocx = { path -> AppRoutes.pushDocxPreview(navController, path) },
                    onOpenReaderXlsx = { path -> AppRoutes.pushXlsxPreview(navController, path) },
                    onOpenImageManager = { AppRoutes.pushImageManager(navController) },
                    onOpenReaderPptx = { path -> AppRoutes.pushPptxPreview(navController, path) },
                    onOpenReaderEpub = { path -> AppRoutes.pushEpubReader(navController, path) },
                    onGoHome = { AppRoutes.goReplaceMainHome(navController) },
                    onOpenReaderFallback = { path -> AppRoutes.pushMarkdownPreview(navController, path) },
                    onOpenFloatingInput = null,
                    onOpenShare = NoteRouteHandler(navController, 12),
                    onOpenExport = NoteRouteHandler(navController, 13),
                    onOpenSmartCards = NoteRouteHandler(navController, 9),
                    onOpenTemplates = NoteRouteHandler(navController, 10),
                )
            }
            // The noteId is taken from the entry before the scaffold is composed and is then
            // handed to the screen object along with the controller.
            6 -> {
                // The cast only succeeds if ComposableScreen implements the no-argument composable
                // function type. If it does not, the cast throws ClassCastException when this
                // branch composes.
                val noteId = backStackEntry.arguments?.getString("noteId").orEmpty()
                ContentScaffold(localizedString("智能卡片", "Smart cards"), navController) {
                    (ComposableScreen(noteId, navController, 1) as @Composable () -> Unit)()
                }
            }
            7 -> ContentScaffold(localizedString("收藏卡片库", "Saved cards"), navController) {
                SavedCardsLibraryContent(
                    onBack = { AppRoutes.popOr(navController) },
                    onOpenSource = { noteId -> AppRoutes.pushNoteDetail(navController, noteId) },
                )
            }
            // The player reads the route's "noteId" argument itself.
            8 -> ContentScaffold(localizedString("音频播放", "Audio playback"), navController) {
                (NoteArgumentScreen(backStackEntry, 0) as @Composable () -> Unit)()
            }
            // Here a stored lambda from ScreenContents is passed as the content. The local helper
            // calls it with this destination's back-stack entry, which is why every ScreenContents
            // value takes a NavBackStackEntry.
            9 -> ContentScaffold(localizedString("PDF 预览", "PDF preview"), navController, ScreenContents.pdfPreview)
            10 -> ContentScaffold(localizedString("图片管理", "Manage images"), navController, ScreenContents.manageImages)
            // Like the note detail, the chat is composed without ContentScaffold and supplies its
            // own title string.
            11 -> {
                // The chat's view model reads the route's "noteId" itself.
                NoteChatScreen(
                    noteTitle = localizedString("笔记问答", "Note chat"),
                    onBack = { AppRoutes.popOr(navController) },
                    onOpenSettings = { AppRoutes.pushLlmSettings(navController) },
                    onSaveToNewNote = { },
                )
            }
            3 -> ContentScaffold(stringResource(2131558906), navController) {
                WebCaptureSection(
                    onOpenNote = { noteId -> AppRoutes.pushNoteDetail(navController, noteId) },
                    onOpenUrl = NoteRouteHandler(navController, 4),
                )
            }
            // Works the same way as the other cast screens. ArgumentScreen receives the entry and
            // the controller and must implement the no-argument composable function type.
            12 -> ContentScaffold(localizedString("扫码登录", "QR login"), navController) {
                (ArgumentScreen(backStackEntry, navController, 0) as @Composable () -> Unit)()
            }
            // The query argument is read once per composition of this branch, before the scaffold
            // is built.
            13 -> {
                val q = backStackEntry.arguments?.getString("q").orEmpty()
                ContentScaffold(stringResource(2131558741), navController) {
                    // Through ifBlank, a query of only whitespace, such as "  ", reaches the route
                    // as null, the same as a route with no q argument at all.
                    MemoryQueryRoute(
                        navController = navController,
                        query = q.ifBlank { null },
                    )
                }
            }
            // Branches 14 and 16 compose the same fullscreen assistant panel and differ only in
            // title. Dismissing it pops the stack, and tapping a suggestion opens the suggested
            // note.
            14 -> ContentScaffold(localizedString("问 AI", "Ask AI"), navController) { AssistantPanel(onDismiss = { AppRoutes.popOr(navController) }, onSuggestionClick = { id -> AppRoutes.pushNoteDetail(navController, id) }, isFullscreen = true) }
            15 -> ContentScaffold(localizedString("学生教育优惠", "Student offer"), navController, ScreenContents.studentOffer)
            16 -> ContentScaffold(localizedString("AI 助手", "AI assistant"), navController) { AssistantPanel(onDismiss = { AppRoutes.popOr(navController) }, onSuggestionClick = { id -> AppRoutes.pushNoteDetail(navController, id) }, isFullscreen = true) }
            // Branches 17 and 20 show the same ChatScreen under different titles. The entry
            // parameter here is not read.
            17 -> ContentScaffold(localizedString("AI 助手", "AI assistant"), navController) { entry ->
                ChatScreen(onBack = { AppRoutes.popOr(navController) }, onSourceClick = { id -> AppRoutes.pushNoteDetail(navController, id) })
            }
            18 -> ContentScaffold(localizedString("每日回顾", "Daily review"), navController) { notesScreen(onBack = { AppRoutes.popOr(navController) }, onMessage = { ShellSnackbarBus.showMessage(it) }) }
            // The viewModel factory lambda runs only when the current ViewModelStoreOwner holds no
            // AssistantConversationsViewModel yet. The repository and API service are therefore
            // built once per owner, not on every recomposition.
            19 -> ContentScaffold(localizedString("跨笔记助手", "Cross-note assistant"), navController) { ConversationList(onOpen = { AppRoutes.pushAssistantChat(navController, it.id) }, viewModel = viewModel { AssistantConversationsViewModel(NoteRepository(ApiServiceFactory.create())) }) }
            20 -> ContentScaffold(localizedString("助手对话", "Assistant chat"), navController) {
                ChatScreen(onBack = { AppRoutes.popOr(navController) }, onSourceClick = { id -> AppRoutes.pushNoteDetail(navController, id) })
            }
            21 -> ContentScaffold(localizedString("语音播报", "Voice playback"), navController, ScreenContents.voicePlayback)
            22 -> ContentScaffold(localizedString("资料库", "Library"), navController) { MemoryStatsContent(navController) }
            23 -> ContentScaffold(stringResource(2131558858), navController) { MemoryOptimizeContent(navController) }
            24 -> ContentScaffold(localizedString("便签库", "Memos"), navController, ScreenContents.memos)
            25 -> ContentScaffold(localizedString("功能中心", "Function hub"), navController) {
                FunctionCenterContent(
                    onBack = { AppRoutes.popOr(navController) },
                    onOpenScreen = { screen ->
                        AppRoutes.pushFunctionScreen(navController, screen)
                    },
                )
            }
            // The entry given to this block is the same back-stack entry the outer scope sees. The
            // "screen" argument is passed on unchanged as screenCode.
            26 -> ContentScaffold(localizedString("功能中心", "Function hub"), navController) { entry ->
                val encoded = entry.arguments?.getString("screen").orEmpty()
                FunctionCenterRouteContent(
                    screenCode = encoded,
                    onBack = { AppRoutes.popOr(navController) },
                    onOpenScreen = { screen -> AppRoutes.pushFunctionScreen(navController, screen) },
                )
            }
            27 -> ContentScaffold(localizedString("恢复录音", "Recover recordings"), navController, ScreenContents.recoverRecordings)
            28 -> ContentScaffold(stringResource(2131558896), navController) {
                TodoScreenComposable(
                    onBack = { AppRoutes.popOr(navController) },
                    onAdd = { navController.navigate("todo_calendar") },
                    onOpenHistory = remember(navController) { RouteNavigator(navController, 0) as () -> Unit },
                )
            }
            else -> ContentScaffold(localizedString("日历", "Calendar"), navController, ScreenContents.calendar)
        }
    }
}

/**
 * Each value is a lambda created once when the object is first used, so every composition passes
 * the same instances to the scaffold. Their NavBackStackEntry parameter matches the scaffold's
 * content type even where it is ignored.
 */
private object ScreenContents {
    // The viewer's view model reads the route's "documentId" argument.
    val pdfPreview = @Composable { _: NavBackStackEntry ->
        PdfPreviewScreen()
    }
    // The image screen's view model reads the route's "noteId" argument.
    val manageImages = @Composable { backStackEntry: NavBackStackEntry ->
        val noteId = backStackEntry.arguments?.getString("noteId").orEmpty()
        // Only noteId comes from the route. The selection, copy, move and delete callbacks do
        // nothing here, so the window's effects stay within the window itself.
        ImageManagerWindow(
            noteId = noteId,
            onBack = { },
            escapeBackHandlerEnabled = true,
            onSelectionChanged = { },
            onCopy = { },
            onMove = { },
            onDeleteSelected = { },
        )
    }
    /**
     * As with the conversation list, the factory builds a new repository and API service only when
     * the owner has no EduOfferViewModel yet.
     */
    val studentOffer = @Composable { _: NavBackStackEntry ->
        OfferScreen(viewModel { EduOfferViewModel(NoteRepository(ApiServiceFactory.create())) })
    }
    val voicePlayback = @Composable { _: NavBackStackEntry ->
        app.util.scopeScreen()
    }
    val memos = @Composable { _: NavBackStackEntry ->
        app.util2.MemosContent()
    }
    /**
     * LambdaKeys.key5 must implement the no-argument composable function type for this cast to
     * succeed. Once cast, it is invoked directly inside the scaffold.
     */
    val recoverRecordings = @Composable { _: NavBackStackEntry ->
        (LambdaKeys.key5 as @Composable () -> Unit)()
    }
    /**
     * The calendar is the else branch's content, so it is shown for every index that no other
     * branch matches.
     */
    val calendar = @Composable { _: NavBackStackEntry ->
        (LambdaKeys.key6 as @Composable () -> Unit)()
    }
}
