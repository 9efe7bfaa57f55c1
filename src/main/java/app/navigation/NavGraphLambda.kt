package app.navigation

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.launch.LaunchPayload
import app.util.redirectToHomeIfSignedOut
import app.util2.NoteEditorScreen
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.core.content.FileProvider
import app.storage.AppSettings
import app.storage.CropHandle
import app.storage.MediaHelper
import app.storage.NormalizedCropRect
import app.storage.clampRect
import app.storage.isNear
import app.storage.pickLocalizedText
import app.data.repository.NoteRepository
import kotlinx.coroutines.CoroutineScope
import app.ui.note.LikeItemContent
import app.admin.ui.ListItemLookup
import app.data.local.ConfigLambda
import app.notes.ui2.RecordingViewModel
import app.util2.DocumentScanScreen
import app.util2.AudioRecordingUi.createPhotoUri
import app.util2.fitRectToBounds
import app.util2.readIntState
import app.util2.readIntStateOther
import app.sync.ui.SyncQueueUi
import java.io.File

/** The content of a route: what NavHost draws for one back-stack entry. */
private typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * Shared callback that runs one of several UI actions, selected by [mode]:
 * building the navigation graph, picking a crop handle, filling a lazy list,
 * launching the camera and toggling family local sync.
 */
class NavGraphLambda(@JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val thirdArg: Any?, @JvmField val stateA: MutableState<Any?>, @JvmField val stateB: MutableState<Any?>, @JvmField val mode: Int) : kotlin.jvm.functions.Function1<Any?, Unit> {
    /**
     * Fixes mode 3 and reorders the parameters, so the launcher lands in secondArg and thirdArg
     * stays thirdArg, which is where the mode 3 branch reads them.
     */
    constructor(context: Context, launcher: ActivityResultLauncher<Uri>, stateA: MutableState<Any?>, stateB: MutableState<Any?>, thirdArg: MutableState<Any?>) : this(
        context, launcher, thirdArg, stateA, stateB, 3
    ) {
    }

    /**
     * The parameter order here differs from the primary constructor: secondArg and thirdArg come
     * after the two states but still fill the second and third slots. Callers passing positionally
     * must follow this order, not the primary one.
     */
    constructor(firstArg: Any?, stateA: MutableState<Any?>, stateB: MutableState<Any?>, secondArg: MutableState<Any?>, thirdArg: MutableState<Any?>, mode: Int) : this(
        firstArg, secondArg as Any?, thirdArg as Any?, stateA, stateB, mode
    ) {
    }

    /**
     * Fixes mode 2, which reads its item list from stateA.value and passes stateA and stateB
     * through to each row. The Function1, scope and repository land in firstArg, secondArg and
     * thirdArg in that order.
     */
    constructor(stateA: MutableState<Any?>, firstArg: kotlin.jvm.functions.Function1<Any?, Unit>, secondArg: CoroutineScope, thirdArg: NoteRepository, stateB: MutableState<Any?>) : this(
        firstArg, secondArg, thirdArg, stateA, stateB, 2
    ) {
    }

    /**
     * The runtime type of arg and of the three stored arguments depends on mode, and each branch
     * casts them without checks. A mismatch between the constructor used and the mode throws
     * ClassCastException here, not at construction. Any mode outside 0 to 4 runs the family sync
     * branch.
     */
    override fun invoke(arg: Any?) {
        val stateA = stateA
        val stateB = stateB
        val thirdArg = thirdArg
        val secondArg = secondArg
        val firstArg = firstArg
        when (mode) {
            0 -> {
                // Builds the whole route table in one pass. Each destination is registered once;
                // the route strings are the navigation keys, so renaming one breaks every navigate
                // call that builds that string.
                val navGraphBuilder = arg as NavGraphBuilder
                val launchPayload = firstArg as LaunchPayload?
                val navController = secondArg as NavController
                val onConsumeLaunchPayload = thirdArg as () -> Unit
                // stateA (the payload waiting for the import screen) is passed to the first four
                // routes and to incoming_import. The scan and devices routes get stateB instead.
                val pendingImport = stateA

                navGraphBuilder.composable("onboarding", emptyList(),
                    content = composableLambdaInstance(-1167242508, true, ComposableRoute(0, navController, onConsumeLaunchPayload, pendingImport, launchPayload)) as RouteContent)
                navGraphBuilder.composable("permissions", emptyList(),
                    content = composableLambdaInstance(-1574323299, true, ComposableRoute(1, navController, onConsumeLaunchPayload, pendingImport, launchPayload)) as RouteContent)
                navGraphBuilder.composable("login", emptyList(),
                    content = composableLambdaInstance(544727676, true, ComposableRoute(2, navController, onConsumeLaunchPayload, pendingImport, launchPayload)) as RouteContent)
                navGraphBuilder.composable("register", emptyList(),
                    content = composableLambdaInstance(-1631188645, true, ComposableRoute(3, navController, onConsumeLaunchPayload, pendingImport, launchPayload)) as RouteContent)
                // NavDestinationContent2 and NavDestinationContent take an index that selects the
                // screen. The same number in the two classes selects different content, so 17 here
                // and 17 for assistant_hub are separate screens.
                navGraphBuilder.composable("home", emptyList(),
                    content = composableLambdaInstance(487862330, true, NavDestinationContent2(navController, 7)) as RouteContent)
                navGraphBuilder.composable("record", emptyList(),
                    content = composableLambdaInstance(-1688053991, true, NavDestinationContent2(navController, 17)) as RouteContent)
                // Each declared argument name must match a {placeholder} in the route string it is
                // passed with.
                val itemListOf = listOf(
                    navArgument("noteId", ConfigLambda(8) as NavArgumentBuilder.() -> Unit)
                )
                navGraphBuilder.composable("record_status/{noteId}", itemListOf,
                    content = composableLambdaInstance(430996984, true, NavDestinationContent2(navController, 29)) as RouteContent)
                // A quick text note: the note editor, which returns when it is done.
                navGraphBuilder.composable("quick_text") {
                    NoteEditorScreen(onDone = { navController.redirectToHomeIfSignedOut() })
                }
                navGraphBuilder.composable("internal_audio", emptyList(),
                    content = composableLambdaInstance(374131638, true, NavDestinationContent(navController, 0)) as RouteContent)
                navGraphBuilder.composable("import_audio", emptyList(),
                    content = composableLambdaInstance(-1801784683, true, NavDestinationContent(navController, 1)) as RouteContent)
                navGraphBuilder.composable("child_classroom", emptyList(),
                    content = composableLambdaInstance(-1376433879, true, NavDestinationContent(navController, 2)) as RouteContent)
                navGraphBuilder.composable("web_capture", emptyList(),
                    content = composableLambdaInstance(742617096, true, NavDestinationContent(navController, 3)) as RouteContent)
                val navArgument = listOf(
                    navArgument("url", ConfigLambda(11) as NavArgumentBuilder.() -> Unit)
                )
                // The ?url={url} query form makes url part of the route pattern as an optional
                // query argument rather than a path segment.
                navGraphBuilder.composable("web_clip?url={url}", navArgument,
                    content = composableLambdaInstance(-1433299225, true, NavDestinationContent(navController, 4)) as RouteContent)
                navGraphBuilder.composable("incoming_import", emptyList(),
                    content = composableLambdaInstance(685751750, true, NavGraphRoute(navController, pendingImport, 0)) as RouteContent)
                navGraphBuilder.composable("note/{noteId}", emptyList(),
                    content = composableLambdaInstance(-1490164571, true, NavDestinationContent(navController, 5)) as RouteContent)
                navGraphBuilder.composable("smart_cards/{noteId}", listOf(
                        navArgument("noteId", ConfigLambda(12) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(628886404, true, NavDestinationContent(navController, 6)) as RouteContent)
                navGraphBuilder.composable("likes", emptyList(),
                    content = composableLambdaInstance(-1547029917, true, NavDestinationContent(navController, 7)) as RouteContent)
                navGraphBuilder.composable("audio/{noteId}", emptyList(),
                    content = composableLambdaInstance(572021058, true, NavDestinationContent(navController, 8)) as RouteContent)
                navGraphBuilder.composable("pdf_viewer/{documentId}", emptyList(),
                    content = composableLambdaInstance(-1603895263, true, NavDestinationContent(navController, 9)) as RouteContent)
                navGraphBuilder.composable("image_manager/{noteId}", emptyList(),
                    content = composableLambdaInstance(515155712, true, NavDestinationContent(navController, 10)) as RouteContent)
                navGraphBuilder.composable("chat/{noteId}", emptyList(),
                    content = composableLambdaInstance(-110363094, true, NavDestinationContent(navController, 11)) as RouteContent)
                navGraphBuilder.composable("scan", emptyList(),
                    content = composableLambdaInstance(2008687881, true, NavGraphRoute(navController, stateB, 1)) as RouteContent)
                navGraphBuilder.composable("login_confirm?token={token}", listOf(
                        navArgument("token", ConfigLambda(13) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(-167228440, true, NavDestinationContent(navController, 12)) as RouteContent)
                navGraphBuilder.composable("search?q={q}", listOf(
                    navArgument("q", ConfigLambda(14) as NavArgumentBuilder.() -> Unit)
                ),
                    content = composableLambdaInstance(1951822535, true, NavDestinationContent(navController, 13)) as RouteContent)
                navGraphBuilder.composable("ask", emptyList(),
                    content = composableLambdaInstance(-224093786, true, NavDestinationContent(navController, 14)) as RouteContent)
                navGraphBuilder.composable("edu_jalnero", emptyList(),
                    content = composableLambdaInstance(1894957189, true, NavDestinationContent(navController, 15)) as RouteContent)
                navGraphBuilder.composable("ai_hub", emptyList(),
                    content = composableLambdaInstance(-280959132, true, NavDestinationContent(navController, 16)) as RouteContent)
                navGraphBuilder.composable("assistant_hub", emptyList(),
                    content = composableLambdaInstance(1838091843, true, NavDestinationContent(navController, 17)) as RouteContent)
                navGraphBuilder.composable("daily_review", emptyList(),
                    content = composableLambdaInstance(-337824478, true, NavDestinationContent(navController, 18)) as RouteContent)
                navGraphBuilder.composable("assistant_conversations", emptyList(),
                    content = composableLambdaInstance(1781226497, true, NavDestinationContent(navController, 19)) as RouteContent)
                navGraphBuilder.composable("assistant_chat?conversationId={conversationId}", listOf(
                        navArgument("conversationId", ConfigLambda(16) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(1155707691, true, NavDestinationContent(navController, 20)) as RouteContent)
                navGraphBuilder.composable("shell_echo", emptyList(),
                    content = composableLambdaInstance(-1020208630, true, NavDestinationContent(navController, 21)) as RouteContent)
                navGraphBuilder.composable("library", emptyList(),
                    content = composableLambdaInstance(1098842345, true, NavDestinationContent(navController, 22)) as RouteContent)
                navGraphBuilder.composable("tags", emptyList(),
                    content = composableLambdaInstance(-1077073976, true, NavDestinationContent(navController, 23)) as RouteContent)
                navGraphBuilder.composable("memo", emptyList(),
                    content = composableLambdaInstance(1041976999, true, NavDestinationContent(navController, 24)) as RouteContent)
                navGraphBuilder.composable("more_functions", emptyList(),
                    content = composableLambdaInstance(-1133939322, true, NavDestinationContent(navController, 25)) as RouteContent)
                navGraphBuilder.composable("capture_center", emptyList(),
                    content = composableLambdaInstance(985111653, true, NavDestinationContent(navController, 26)) as RouteContent)
                navGraphBuilder.composable("recover_recordings", emptyList(),
                    content = composableLambdaInstance(-1190804668, true, NavDestinationContent(navController, 27)) as RouteContent)
                navGraphBuilder.composable("todos", emptyList(),
                    content = composableLambdaInstance(928246307, true, NavDestinationContent(navController, 28)) as RouteContent)
                navGraphBuilder.composable("todo_calendar", emptyList(),
                    content = composableLambdaInstance(-1247670014, true, NavDestinationContent(navController, 29)) as RouteContent)
                navGraphBuilder.composable("todo_history", emptyList(),
                    content = composableLambdaInstance(-1873188820, true, NavDestinationContent2(navController, 0)) as RouteContent)
                navGraphBuilder.composable("topics", emptyList(),
                    content = composableLambdaInstance(245862155, true, NavDestinationContent2(navController, 1)) as RouteContent)
                navGraphBuilder.composable("templates?noteId={noteId}", listOf(
                        navArgument("noteId", ConfigLambda(17) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(-1930054166, true, NavDestinationContent2(navController, 2)) as RouteContent)
                navGraphBuilder.composable("template_create", emptyList(),
                    content = composableLambdaInstance(188996809, true, NavDestinationContent2(navController, 3)) as RouteContent)
                navGraphBuilder.composable("template_editor/{templateId}", listOf(
                        navArgument("templateId", ConfigLambda(18) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(-1986919512, true, NavDestinationContent2(navController, 4)) as RouteContent)
                // Three query arguments are declared, one per placeholder, in the order they
                // appear in the route string.
                navGraphBuilder.composable("ocr?noteId={noteId}&source={source}&mode={mode}", listOf(
                        navArgument("noteId", ConfigLambda(19) as NavArgumentBuilder.() -> Unit),
                        navArgument("source", ConfigLambda(20) as NavArgumentBuilder.() -> Unit),
                        navArgument("mode", ConfigLambda(9) as NavArgumentBuilder.() -> Unit)
                    ),
                    content = composableLambdaInstance(132131463, true, NavDestinationContent2(navController, 5)) as RouteContent)
                navGraphBuilder.composable("share?noteId={noteId}", listOf(
                    navArgument("noteId", ConfigLambda(10) as NavArgumentBuilder.() -> Unit)
                ),
                    content = composableLambdaInstance(-2043784858, true, NavDestinationContent2(navController, 6)) as RouteContent)
                navGraphBuilder.composable("export/{noteId}", emptyList(),
                    content = composableLambdaInstance(75266117, true, NavDestinationContent2(navController, 8)) as RouteContent)
                navGraphBuilder.composable("billing", emptyList(),
                    content = composableLambdaInstance(-2100650204, true, NavDestinationContent2(navController, 9)) as RouteContent)
                navGraphBuilder.composable("semantic", emptyList(),
                    content = composableLambdaInstance(18400771, true, NavDestinationContent2(navController, 10)) as RouteContent)
                navGraphBuilder.composable("admin", emptyList(),
                    content = composableLambdaInstance(-607118035, true, NavDestinationContent2(navController, 11)) as RouteContent)
                navGraphBuilder.composable("settings", emptyList(),
                    content = composableLambdaInstance(1511932940, true, NavDestinationContent2(navController, 12)) as RouteContent)
                navGraphBuilder.composable("devices", emptyList(),
                    content = composableLambdaInstance(-663983381, true, NavGraphRoute(navController, stateB, 2)) as RouteContent)
                navGraphBuilder.composable("invite", emptyList(),
                    content = composableLambdaInstance(1455067594, true, NavDestinationContent2(navController, 13)) as RouteContent)
                navGraphBuilder.composable("invite_image", emptyList(),
                    content = composableLambdaInstance(-720848727, true, NavDestinationContent2(navController, 14)) as RouteContent)
                navGraphBuilder.composable("integrations", emptyList(),
                    content = composableLambdaInstance(1398202248, true, NavDestinationContent2(navController, 15)) as RouteContent)
                navGraphBuilder.composable("autotag_settings", emptyList(),
                    content = composableLambdaInstance(-777714073, true, NavDestinationContent2(navController, 16)) as RouteContent)
                navGraphBuilder.composable("sync_status", emptyList(),
                    content = composableLambdaInstance(1341336902, true, NavDestinationContent2(navController, 18)) as RouteContent)
                navGraphBuilder.composable("account_history", emptyList(),
                    content = composableLambdaInstance(-834579419, true, NavDestinationContent2(navController, 19)) as RouteContent)
                navGraphBuilder.composable("cache_management", emptyList(),
                    content = composableLambdaInstance(1284471556, true, NavDestinationContent2(navController, 20)) as RouteContent)
                navGraphBuilder.composable("appearance", emptyList(),
                    content = composableLambdaInstance(658952750, true, NavDestinationContent2(navController, 21)) as RouteContent)
                navGraphBuilder.composable("profile_settings", emptyList(),
                    content = composableLambdaInstance(-1516963571, true, NavDestinationContent2(navController, 22)) as RouteContent)
                navGraphBuilder.composable("notification_settings", emptyList(),
                    content = composableLambdaInstance(602087404, true, NavDestinationContent2(navController, 23)) as RouteContent)
                navGraphBuilder.composable("feedback", emptyList(),
                    content = composableLambdaInstance(-1573828917, true, NavDestinationContent2(navController, 24)) as RouteContent)
                navGraphBuilder.composable("exchange", emptyList(),
                    content = composableLambdaInstance(545222058, true, NavDestinationContent2(navController, 25)) as RouteContent)
                navGraphBuilder.composable("bind_email", emptyList(),
                    content = composableLambdaInstance(-1630694263, true, NavDestinationContent2(navController, 26)) as RouteContent)
                navGraphBuilder.composable("bind_phone", emptyList(),
                    content = composableLambdaInstance(488356712, true, NavDestinationContent2(navController, 27)) as RouteContent)
                navGraphBuilder.composable("subscribe_management", emptyList(),
                    content = composableLambdaInstance(-1687559609, true, NavDestinationContent2(navController, 28)) as RouteContent)
            }
            // The touch point is normalized against the image's fitted display rect, not the whole
            // view, so letterbox margins are excluded.
            1 -> {
                // Maps the touch point into the normalized crop rect and picks the handle being grabbed.
                val offset = arg as Offset
                val imageIntSize = firstArg as IntSize
                // The argument order passed to fitRectToBounds is image width, stateA, stateB,
                // image height. Keep it exactly as written.
                val fitDisplayRect = fitRectToBounds(
                    imageIntSize.width,
                    readIntStateOther(stateA),
                    readIntState(stateB),
                    imageIntSize.height
                )
                // Example: offsetX 20 and displayWidth 400 with a touch at x 220 gives (220 - 20)
                // / 400 = 0.5. Clamping to 0..1 means a touch in the margin beside the image still
                // maps onto the nearest image edge and can grab an edge handle.
                val x1 = ((offset.x - fitDisplayRect.offsetX) / fitDisplayRect.displayWidth).coerceIn(
                    0.0f,
                    1.0f
                )
                val y1 = ((offset.y - fitDisplayRect.offsetY) / fitDisplayRect.displayHeight).coerceIn(
                    0.0f,
                    1.0f
                )
                // The crop rect is passed through clampRect before hit testing, so the corners
                // compared below are the clamped ones, not the raw stored value.
                val clamped = clampRect((secondArg as MutableState<*>).value as NormalizedCropRect)
                val x = clamped.left
                val y = clamped.top
                // The corners are tested in a fixed order with the same 0.06 value. When the rect
                // is small enough that two corners both match, the earlier one wins, so TopLeft
                // takes priority over the others.
                val dragHandle = if (isNear(x1, 0.06f, y1, x, y)) {
                    CropHandle.TopLeft
                } else if (isNear(x1, 0.06f, y1, clamped.right, y)) {
                    CropHandle.TopRight
                } else if (isNear(x1, 0.06f, y1, x, clamped.bottom)) {
                    CropHandle.BottomLeft
                } else if (isNear(x1, 0.06f, y1, clamped.right, clamped.bottom)) {
                    CropHandle.BottomRight
                } else {
                    // The edges are inclusive, so a touch exactly on a side that is not near a
                    // corner moves the whole rect. Anything outside gives None.
                    if (x1 in x..clamped.right && y1 in y..clamped.bottom) CropHandle.Center else CropHandle.None
                }
                (thirdArg as MutableState<Any?>).value = dragHandle
            }
            2 -> {
                // The size, key lookup and content all read the same list snapshot taken here, so
                // the item count and the keys stay consistent within one pass. An empty list emits
                // zero items.
                val lazyListScope = arg as LazyListScope
                val itemListOf = stateA.value as List<*>
                lazyListScope.items(
                    itemListOf.size,
                    ListItemLookup(13, ClassroomStore(26), itemListOf),
                    ItemKeyFactory(itemListOf, 24),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        LikeItemContent(
                            itemListOf,
                            firstArg as kotlin.jvm.functions.Function1<Any?, Unit>,
                            secondArg as CoroutineScope,
                            thirdArg as NoteRepository,
                            stateA, stateB
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            3 -> {
                val appLauncher = secondArg as ActivityResultLauncher<Uri>
                val noteType = arg as Boolean
                val recordingContext = firstArg as Context
                val finished = thirdArg as MutableState<Any?>
                // When noteType is false, no file is created. Only a message is set and the flow
                // is marked finished, so the caller does not keep waiting for a camera result.
                if (noteType) {
                    // Failures anywhere in the block are caught, including FileProvider rejecting
                    // the file and launch failing. Each one is reported as a user message and ends
                    // the flow, so the screen is never left waiting.
                    runCatching {
                        val cacheDir = recordingContext.cacheDir
                        // A millisecond timestamp keeps successive captures from overwriting each
                        // other in the cache dir.
                        val file = File(
                            cacheDir,
                            "camera_ocr_${System.currentTimeMillis()}.jpg"
                        )
                        file.parentFile?.mkdirs()
                        // The target file is published before launching, so whoever handles the
                        // camera result can find where the image was written.
                        stateA.value = file
                        // FileProvider only returns a URI when the authority and the file's
                        // directory are declared for it. Otherwise it throws, and that lands in
                        // the failure branch below.
                        val cameraUri = FileProvider.getUriForFile(
                            recordingContext,
                            "com.altalio.app.fileprovider",
                            file
                        )
                        appLauncher.launch(cameraUri!!)
                    }.onFailure { failure ->
                        stateB.value = MediaHelper.toUserErrorMessage(
                            recordingContext,
                            failure,
                            recordingContext.getString(2_131_558_666)
                        )
                        DocumentScanScreen.setDone(finished, true)
                    }
                } else {
                    // Both the failure path and this path set the message before marking finished,
                    // so an observer of the finished state already sees the message.
                    stateB.value = recordingContext.getString(2_131_558_449)
                    DocumentScanScreen.setDone(finished, true)
                }
            }
            4 -> {
                val appLauncher = thirdArg as ActivityResultLauncher<Uri>
                val recorderReady = arg as Boolean
                val recordingViewModel = firstArg as RecordingViewModel
                val context = secondArg as Context
                if (recorderReady) {
                    runCatching {
                        // createPhotoUri receives stateA and stateB, and any exception from it is
                        // caught below.
                        createPhotoUri(context, appLauncher, stateA, stateB)
                    }.onFailure { failure ->
                        val prefix = pickLocalizedText(
                            context,
                            "\u76f8\u673a\u542f\u52a8\u5931\u8d25\uff1a",
                            "Camera failed: "
                        )
                        // An exception with no message falls back to a string resource, so the
                        // title is never just the bare prefix.
                        val message = failure.message ?: context.getString(2_131_558_509)
                        recordingViewModel.setTitle(prefix + message)
                    }
                } else {
                    // When recorderReady is false, the camera is never launched and only the title
                    // changes.
                    recordingViewModel.setTitle(
                        pickLocalizedText(
                            context,
                            "\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650",
                            "Please enable camera permission in system settings"
                        )
                    )
                }
            }
            else -> {
                val enabled = arg as Boolean
                val familyLocalSync = enabled
                val context = firstArg as Context
                // The in-memory setting is updated first, so observers react immediately. apply()
                // then writes to disk asynchronously and does not block this call.
                (AppSettings.familyLocalSync as MutableState<Boolean>).value = enabled
                // Mode 0 is Context.MODE_PRIVATE. Changing the file or key name means existing
                // installs read no saved value for this setting.
                context.getSharedPreferences("app_settings", 0)
                    .edit()
                    .putBoolean("family_local_sync", familyLocalSync)
                    .apply()
                // Runs after the new value is set, so the status text reflects the toggled setting
                // rather than the old one.
                SyncQueueUi.updateStatusText(
                    context,
                    stateA,
                    stateB,
                    secondArg as MutableState<Any?>,
                    thirdArg as MutableState<Any?>
                )
            }
        }
    }
}
