/*
 * Runs one of five UI actions from a single Function1 object, chosen by the mode field on each
 * invoke: mode 0 registers the navigation routes on a NavGraphBuilder, 1 turns a touch point into
 * the crop handle being grabbed, 2 fills a lazy list with keyed like rows, 3 and 4 try a camera
 * step or report why not, and every other mode saves the family local sync switch and refreshes
 * sync status text. invoke casts the three untyped fields and two states per mode, so the caller
 * must supply the types that mode expects. The top-level helpers adapt route content for
 * NavGraphBuilder.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.launch.LaunchPayload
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
import com.altalio.app.data.model.LikeDto
import app.admin.ui.ListItemLookup
import app.data.local.ConfigLambda
import app.notes.ui2.RecordingViewModel
import app.util2.setDone
import app.util2.AudioRecordingUi.createPhotoUri
import app.util2.fitRectToBounds
import app.util2.readIntState
import app.util2.readIntStateOther
import app.sync.ui.SyncQueueUi
import app.data.local.SyncOpDto
import java.io.File

/** The content of a route: what NavHost draws for one back-stack entry. */
private typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * A route's content lambda, from its body, the tracked flag and its group key. The cast goes through a type
 * parameter: Kotlin's own cast to a function type checks the arity that the object reports first (2, for a
 * ComposableLambda), while a route's content is its 4-argument form.
 */
private fun composableContent(block: Any, tracked: Boolean, key: Int): RouteContent = when (block) {
    // A Kotlin class that implements a composable function type has no bridge for the generic invoke that
    // ComposableLambda calls, so its own invoke is called from a lambda.
    is NavDestinationContent -> { entry -> block(this, entry) }
    is NavDestinationContent2 -> { entry -> block(this, entry) }
    is CardField -> { entry -> block(this, entry) }
    else -> uncheckedCast(composableLambdaInstance(key, tracked, block))
}

/**
 * T is erased, so this line performs no check of its own, which is how the arity check described
 * above is avoided.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T

/** One declared route argument: its builder, then its name. */
@Suppress("UNCHECKED_CAST")
private fun navArgumentOf(builder: Any, name: String): NamedNavArgument =
    navArgument(name, builder as NavArgumentBuilder.() -> Unit)

/**
 * composable(route, arguments, content) in the table's form: a null list declares no arguments, and the last number is
 * the default-argument mask that each call passes (see mode 0).
 */
private fun NavGraphBuilder.composable(route: String, arguments: List<NamedNavArgument>?, content: RouteContent, @Suppress("UNUSED_PARAMETER") defaults: Int) =
    composable(route, arguments.orEmpty(), content = content)

/**
 * Shared callback that runs one of several UI actions, selected by [mode]:
 * building the navigation graph, picking a crop handle, filling a lazy list,
 * launching the camera and toggling family local sync.
 */
class NavGraphLambda(@JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val thirdArg: Any?, @JvmField val stateA: MutableState<Any?>, @JvmField val stateB: MutableState<Any?>, @JvmField val mode: Int) : kotlin.jvm.functions.Function1<Any?, Unit> {
    // Mode 3 constructor: firstArg is the Context, secondArg the camera launcher and thirdArg the
    // state that mode 3 sets true when it stops; stateA later receives the target File and stateB
    // an error message.
    constructor(context: Context, launcher: ActivityResultLauncher<Uri>, stateA: MutableState<Any?>, stateB: MutableState<Any?>, thirdArg: MutableState<Any?>) : this(
        context, launcher, thirdArg, stateA, stateB, 3
    ) {
    }

    // Constructor with an explicit mode, taking the two states before secondArg and thirdArg. The
    // upcasts to Any? make the delegation resolve to the primary constructor; without them the
    // argument types match this constructor better, and Kotlin would reject the call as a
    // delegation cycle.
    constructor(firstArg: Any?, stateA: MutableState<Any?>, stateB: MutableState<Any?>, secondArg: MutableState<Any?>, thirdArg: MutableState<Any?>, mode: Int) : this(
        firstArg, secondArg as Any?, thirdArg as Any?, stateA, stateB, mode
    ) {
    }

    // Mode 2 constructor: firstArg is the callback handed to each like row, secondArg the
    // coroutine scope and thirdArg the repository; stateA must hold a List<LikeDto> and stateB a
    // Boolean, as mode 2 casts them.
    constructor(stateA: MutableState<Any?>, firstArg: kotlin.jvm.functions.Function1<Any?, Unit>, secondArg: CoroutineScope, thirdArg: NoteRepository, stateB: MutableState<Any?>) : this(
        firstArg, secondArg, thirdArg, stateA, stateB, 2
    ) {
    }

    // arg is what the caller passes for the chosen mode: a NavGraphBuilder, an Offset, a
    // LazyListScope or a Boolean. A value of another type, or a field of a type the mode does not
    // expect, throws ClassCastException at the matching cast below.
    override fun invoke(arg: Any?) {
        val stateA = stateA
        val stateB = stateB
        val thirdArg = thirdArg
        val secondArg = secondArg
        val firstArg = firstArg
        // Only 0 to 4 have their own branch; every other mode value, not just one, runs the family
        // local sync branch at the end.
        when (mode) {
            0 -> {
                // Mode 0 runs as the builder lambda of a NavHost, and each call registers the
                // whole route table on the builder it receives. The payload may be null; it is
                // only handed to the four ComposableRoute screens.
                val navGraphBuilder = arg as NavGraphBuilder
                val launchPayload = firstArg as LaunchPayload?
                val navController = secondArg as NavController
                // This cast checks only that the object is a zero-argument function; its result
                // type is not checked.
                val onConsumeLaunchPayload = thirdArg as () -> Unit
                // stateA (the payload waiting for the import screen) is passed to the first four
                // routes and to incoming_import. The scan and devices routes get stateB instead.
                val pendingImport = stateA

                // The four ComposableRoute objects differ only in their leading number, 0 to 3;
                // all four share the controller, callback, pending-import state and payload, so a
                // change to one of those shared values reaches every one of these screens.
                navGraphBuilder.composable("onboarding",
                    null,
                    composableContent(
                        ComposableRoute(0, navController, onConsumeLaunchPayload, pendingImport, launchPayload),
                        true,
                        -1167242508
                    ), 254)
                navGraphBuilder.composable("permissions",
                    null,
                    composableContent(
                        ComposableRoute(1, navController, onConsumeLaunchPayload, pendingImport, launchPayload),
                        true,
                        -1574323299
                    ), 254)
                navGraphBuilder.composable("login",
                    null,
                    composableContent(
                        ComposableRoute(2, navController, onConsumeLaunchPayload, pendingImport, launchPayload),
                        true,
                        544727676
                    ), 254)
                navGraphBuilder.composable("register",
                    null,
                    composableContent(
                        ComposableRoute(3, navController, onConsumeLaunchPayload, pendingImport, launchPayload),
                        true,
                        -1631188645
                    ), 254)
                // Across this table NavDestinationContent and NavDestinationContent2 each receive
                // every number from 0 to 29 exactly once, so the number, not the class alone, is
                // what sets one route's content apart from another built with the same class.
                navGraphBuilder.composable("home", null,
                    composableContent(
                        NavDestinationContent2(navController, 7),
                        true,
                        487862330
                    ), 254)
                navGraphBuilder.composable("record", null,
                    composableContent(
                        NavDestinationContent2(navController, 17),
                        true,
                        -1688053991
                    ), 254)
                // record_status/{noteId} is one of the routes that declares its argument; the
                // builder object ConfigLambda(8) configures it through navArgumentOf, and every
                // route with a declared list passes 252 as the last number where the others pass
                // 254.
                val itemListOf = listOf(
                    navArgumentOf(
                        ConfigLambda(8),
                        "noteId"
                    )
                )
                // The name declared above must equal the placeholder in braces for the declared
                // settings to apply to that path segment.
                navGraphBuilder.composable("record_status/{noteId}", itemListOf,
                    composableContent(
                        NavDestinationContent2(navController, 29),
                        true,
                        430996984
                    ), 252)
                // quick_text is the only route built with CardField, which composableContent wraps
                // in a plain lambda like the two NavDestinationContent classes.
                navGraphBuilder.composable("quick_text", null,
                    composableContent(
                        CardField(0, navController),
                        true,
                        -1744919337
                    ), 254)
                navGraphBuilder.composable("internal_audio", null,
                    composableContent(
                        NavDestinationContent(navController, 0),
                        true,
                        374131638
                    ), 254)
                navGraphBuilder.composable("import_audio", null,
                    composableContent(
                        NavDestinationContent(navController, 1),
                        true,
                        -1801784683
                    ), 254)
                navGraphBuilder.composable("child_classroom", null,
                    composableContent(
                        NavDestinationContent(navController, 2),
                        true,
                        -1376433879
                    ), 254)
                navGraphBuilder.composable("web_capture", null,
                    composableContent(
                        NavDestinationContent(navController, 3),
                        true,
                        742617096
                    ), 254)
                val navArgument = listOf(
                    navArgumentOf(
                        ConfigLambda(11),
                        "url"
                    )
                )
                // The url is a query argument rather than a path segment; its name in braces
                // matches the one declared just above with ConfigLambda(11).
                navGraphBuilder.composable("web_clip?url={url}", navArgument,
                    composableContent(
                        NavDestinationContent(navController, 4),
                        true,
                        -1433299225
                    ), 252)
                // NavGraphRoute is used for exactly three routes, numbered 0 here, 1 for scan and
                // 2 for devices.
                navGraphBuilder.composable("incoming_import",
                    null,
                    composableContent(
                        NavGraphRoute(navController, pendingImport, 0),
                        true,
                        685751750
                    ), 254)
                // Unlike smart_cards below, note/{noteId} declares no argument list, so its noteId
                // gets no builder settings from this table; the same holds for audio, pdf_viewer,
                // image_manager, chat and export.
                navGraphBuilder.composable("note/{noteId}", null,
                    composableContent(
                        NavDestinationContent(navController, 5),
                        true,
                        -1490164571
                    ), 254)
                navGraphBuilder.composable("smart_cards/{noteId}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(12),
                            "noteId"
                        )
                    ),
                    composableContent(
                        NavDestinationContent(navController, 6),
                        true,
                        628886404
                    ), 252)
                navGraphBuilder.composable("likes", null,
                    composableContent(
                        NavDestinationContent(navController, 7),
                        true,
                        -1547029917
                    ), 254)
                navGraphBuilder.composable("audio/{noteId}", null,
                    composableContent(
                        NavDestinationContent(navController, 8),
                        true,
                        572021058
                    ), 254)
                navGraphBuilder.composable("pdf_viewer/{documentId}", null,
                    composableContent(
                        NavDestinationContent(navController, 9),
                        true,
                        -1603895263
                    ), 254)
                navGraphBuilder.composable("image_manager/{noteId}", null,
                    composableContent(
                        NavDestinationContent(navController, 10),
                        true,
                        515155712
                    ), 254)
                navGraphBuilder.composable("chat/{noteId}", null,
                    composableContent(
                        NavDestinationContent(navController, 11),
                        true,
                        -110363094
                    ), 254)
                navGraphBuilder.composable("scan", null,
                    composableContent(
                        NavGraphRoute(navController, stateB, 1),
                        true,
                        2008687881
                    ), 254)
                // login_confirm and search each declare their single query argument with its own
                // ConfigLambda builder, 13 and 14.
                navGraphBuilder.composable("login_confirm?token={token}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(13),
                            "token"
                        )
                    ),
                    composableContent(
                        NavDestinationContent(navController, 12),
                        true,
                        -167228440
                    ), 252)
                navGraphBuilder.composable("search?q={q}", listOf(
                    navArgumentOf(
                        ConfigLambda(14),
                        "q"
                    )
                ),
                    composableContent(
                        NavDestinationContent(navController, 13),
                        true,
                        1951822535
                    ), 252)
                navGraphBuilder.composable("ask", null,
                    composableContent(
                        NavDestinationContent(navController, 14),
                        true,
                        -224093786
                    ), 254)
                navGraphBuilder.composable("edu_jalnero", null,
                    composableContent(
                        NavDestinationContent(navController, 15),
                        true,
                        1894957189
                    ), 254)
                navGraphBuilder.composable("ai_hub", null,
                    composableContent(
                        NavDestinationContent(navController, 16),
                        true,
                        -280959132
                    ), 254)
                navGraphBuilder.composable("assistant_hub", null,
                    composableContent(
                        NavDestinationContent(navController, 17),
                        true,
                        1838091843
                    ), 254)
                navGraphBuilder.composable("daily_review", null,
                    composableContent(
                        NavDestinationContent(navController, 18),
                        true,
                        -337824478
                    ), 254)
                navGraphBuilder.composable("assistant_conversations", null,
                    composableContent(
                        NavDestinationContent(navController, 19),
                        true,
                        1781226497
                    ), 254)
                // The conversationId query argument uses ConfigLambda(16); across this table each
                // builder number appears once.
                navGraphBuilder.composable("assistant_chat?conversationId={conversationId}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(16),
                            "conversationId"
                        )
                    ),
                    composableContent(
                        NavDestinationContent(navController, 20),
                        true,
                        1155707691
                    ), 252)
                navGraphBuilder.composable("shell_echo", null,
                    composableContent(
                        NavDestinationContent(navController, 21),
                        true,
                        -1020208630
                    ), 254)
                navGraphBuilder.composable("library", null,
                    composableContent(
                        NavDestinationContent(navController, 22),
                        true,
                        1098842345
                    ), 254)
                navGraphBuilder.composable("tags", null,
                    composableContent(
                        NavDestinationContent(navController, 23),
                        true,
                        -1077073976
                    ), 254)
                navGraphBuilder.composable("memo", null,
                    composableContent(
                        NavDestinationContent(navController, 24),
                        true,
                        1041976999
                    ), 254)
                navGraphBuilder.composable("more_functions", null,
                    composableContent(
                        NavDestinationContent(navController, 25),
                        true,
                        -1133939322
                    ), 254)
                navGraphBuilder.composable("capture_center", null,
                    composableContent(
                        NavDestinationContent(navController, 26),
                        true,
                        985111653
                    ), 254)
                navGraphBuilder.composable("recover_recordings", null,
                    composableContent(
                        NavDestinationContent(navController, 27),
                        true,
                        -1190804668
                    ), 254)
                navGraphBuilder.composable("todos", null,
                    composableContent(
                        NavDestinationContent(navController, 28),
                        true,
                        928246307
                    ), 254)
                navGraphBuilder.composable("todo_calendar", null,
                    composableContent(
                        NavDestinationContent(navController, 29),
                        true,
                        -1247670014
                    ), 254)
                // From here the routes switch to NavDestinationContent2, starting again at 0;
                // numbers 7, 17 and 29 of that class were already given to home, record and
                // record_status.
                navGraphBuilder.composable("todo_history", null,
                    composableContent(
                        NavDestinationContent2(navController, 0),
                        true,
                        -1873188820
                    ), 254)
                navGraphBuilder.composable("topics", null,
                    composableContent(
                        NavDestinationContent2(navController, 1),
                        true,
                        245862155
                    ), 254)
                navGraphBuilder.composable("templates?noteId={noteId}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(17),
                            "noteId"
                        )
                    ),
                    composableContent(
                        NavDestinationContent2(navController, 2),
                        true,
                        -1930054166
                    ), 252)
                navGraphBuilder.composable("template_create", null,
                    composableContent(
                        NavDestinationContent2(navController, 3),
                        true,
                        188996809
                    ), 254)
                navGraphBuilder.composable("template_editor/{templateId}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(18),
                            "templateId"
                        )
                    ),
                    composableContent(
                        NavDestinationContent2(navController, 4),
                        true,
                        -1986919512
                    ), 252)
                // The route argument named mode belongs to the ocr screen's navigation arguments
                // and has nothing to do with this class's mode field. All three query arguments
                // are declared, each with its own builder.
                navGraphBuilder.composable("ocr?noteId={noteId}&source={source}&mode={mode}",
                    listOf(
                        navArgumentOf(
                            ConfigLambda(19),
                            "noteId"
                        ),
                        navArgumentOf(
                            ConfigLambda(20),
                            "source"
                        ),
                        navArgumentOf(
                            ConfigLambda(9),
                            "mode"
                        )
                    ),
                    composableContent(
                        NavDestinationContent2(navController, 5),
                        true,
                        132131463
                    ), 252)
                navGraphBuilder.composable("share?noteId={noteId}", listOf(
                    navArgumentOf(
                        ConfigLambda(10),
                        "noteId"
                    )
                ),
                    composableContent(
                        NavDestinationContent2(navController, 6),
                        true,
                        -2043784858
                    ), 252)
                navGraphBuilder.composable("export/{noteId}", null,
                    composableContent(
                        NavDestinationContent2(navController, 8),
                        true,
                        75266117
                    ), 254)
                navGraphBuilder.composable("billing", null,
                    composableContent(
                        NavDestinationContent2(navController, 9),
                        true,
                        -2100650204
                    ), 254)
                navGraphBuilder.composable("semantic", null,
                    composableContent(
                        NavDestinationContent2(navController, 10),
                        true,
                        18400771
                    ), 254)
                navGraphBuilder.composable("admin", null,
                    composableContent(
                        NavDestinationContent2(navController, 11),
                        true,
                        -607118035
                    ), 254)
                navGraphBuilder.composable("settings", null,
                    composableContent(
                        NavDestinationContent2(navController, 12),
                        true,
                        1511932940
                    ), 254)
                // devices and scan receive the same stateB object, so both screens see one shared
                // state.
                navGraphBuilder.composable("devices", null,
                    composableContent(
                        NavGraphRoute(navController, stateB, 2),
                        true,
                        -663983381
                    ), 254)
                navGraphBuilder.composable("invite", null,
                    composableContent(
                        NavDestinationContent2(navController, 13),
                        true,
                        1455067594
                    ), 254)
                navGraphBuilder.composable("invite_image", null,
                    composableContent(
                        NavDestinationContent2(navController, 14),
                        true,
                        -720848727
                    ), 254)
                navGraphBuilder.composable("integrations", null,
                    composableContent(
                        NavDestinationContent2(navController, 15),
                        true,
                        1398202248
                    ), 254)
                navGraphBuilder.composable("autotag_settings", null,
                    composableContent(
                        NavDestinationContent2(navController, 16),
                        true,
                        -777714073
                    ), 254)
                navGraphBuilder.composable("sync_status", null,
                    composableContent(
                        NavDestinationContent2(navController, 18),
                        true,
                        1341336902
                    ), 254)
                navGraphBuilder.composable("account_history", null,
                    composableContent(
                        NavDestinationContent2(navController, 19),
                        true,
                        -834579419
                    ), 254)
                navGraphBuilder.composable("cache_management", null,
                    composableContent(
                        NavDestinationContent2(navController, 20),
                        true,
                        1284471556
                    ), 254)
                navGraphBuilder.composable("appearance", null,
                    composableContent(
                        NavDestinationContent2(navController, 21),
                        true,
                        658952750
                    ), 254)
                navGraphBuilder.composable("profile_settings", null,
                    composableContent(
                        NavDestinationContent2(navController, 22),
                        true,
                        -1516963571
                    ), 254)
                navGraphBuilder.composable("notification_settings", null,
                    composableContent(
                        NavDestinationContent2(navController, 23),
                        true,
                        602087404
                    ), 254)
                navGraphBuilder.composable("feedback", null,
                    composableContent(
                        NavDestinationContent2(navController, 24),
                        true,
                        -1573828917
                    ), 254)
                navGraphBuilder.composable("exchange", null,
                    composableContent(
                        NavDestinationContent2(navController, 25),
                        true,
                        545222058
                    ), 254)
                navGraphBuilder.composable("bind_email", null,
                    composableContent(
                        NavDestinationContent2(navController, 26),
                        true,
                        -1630694263
                    ), 254)
                navGraphBuilder.composable("bind_phone", null,
                    composableContent(
                        NavDestinationContent2(navController, 27),
                        true,
                        488356712
                    ), 254)
                navGraphBuilder.composable("subscribe_management",
                    null,
                    composableContent(
                        NavDestinationContent2(navController, 28),
                        true,
                        -1687559609
                    ), 254)
            }
            // Mode 1 inputs: arg is the touch position, firstArg the image size, stateA and stateB
            // two Int states, secondArg the current crop rect state and thirdArg the state that
            // receives the chosen handle.
            1 -> {
                // Maps the touch point into the normalized crop rect and picks the handle being grabbed.
                val offset = arg as Offset
                val imageIntSize = firstArg as IntSize
                // fitRectToBounds receives the image width first and its height last, with the two
                // Int states read in between; its offsets and sizes are subtracted from and
                // divided into the touch coordinates, so they share the touch offset's units.
                val fitDisplayRect = fitRectToBounds(
                    imageIntSize.width.toFloat(),
                    readIntStateOther(stateA as MutableState<Int>),
                    readIntState(stateB as MutableState<Int>),
                    imageIntSize.height.toFloat()
                )
                // With offsetX 20 and displayWidth 200, a touch at x 120 gives (120 - 20) / 200 =
                // 0.5, one at x 10 gives -0.05 and is clamped to 0, and one at x 300 gives 1.4 and
                // is clamped to 1. Touches beyond the displayed image therefore count as on its
                // nearest edge; y is handled the same way against offsetY and displayHeight.
                val x1 = ((offset.x - fitDisplayRect.offsetX) / fitDisplayRect.displayWidth).coerceIn(
                    0.0f,
                    1.0f
                )
                val y1 = ((offset.y - fitDisplayRect.offsetY) / fitDisplayRect.displayHeight).coerceIn(
                    0.0f,
                    1.0f
                )
                // The rect is passed through clampRect before its edges are compared, so the
                // handle is chosen against the clamped edges, not the raw stored ones.
                val clamped = clampRect((secondArg as MutableState<*>).value as NormalizedCropRect)
                val x = clamped.left
                val y = clamped.top
                // Corners are tested in the order top-left, top-right, bottom-left, bottom-right,
                // each with the same 0.06f argument, and the first that isNear accepts wins; when
                // two corners both accept the touch, the earlier one in this order is picked. The
                // chosen handle is written into thirdArg's state.
                val dragHandle = if (isNear(x1, 0.06f, y1, x, y)) {
                    CropHandle.TopLeft
                } else if (isNear(x1, 0.06f, y1, clamped.right, y)) {
                    CropHandle.TopRight
                } else if (isNear(x1, 0.06f, y1, x, clamped.bottom)) {
                    CropHandle.BottomLeft
                } else if (isNear(x1, 0.06f, y1, clamped.right, clamped.bottom)) {
                    CropHandle.BottomRight
                } else {
                    // With no corner match, the closed ranges make a point exactly on an edge
                    // count as inside. Example: for a rect with left 0.2, top 0.2, right 0.8 and
                    // bottom 0.8, a touch at (0.5, 0.5) gives Center and one at (0.9, 0.5) gives
                    // None.
                    if (x1 in x..clamped.right && y1 in y..clamped.bottom) CropHandle.Center else CropHandle.None
                }
                (thirdArg as MutableState<Any?>).value = dragHandle
            }
            // Mode 2 runs as the content lambda of a lazy list.
            2 -> {
                val lazyListScope = arg as LazyListScope
                // The list is read from stateA once per run, so the item count and the list handed
                // to every row come from the same read. Compose requires lazy list keys to be
                // unique, so two likes with the same id in this list make the lazy list throw.
                val itemListOf = stateA.value as List<*>
                // Each row is keyed by its card's id.
                lazyListScope.items(
                    itemListOf.size,
                    ListItemLookup(13, { (it as LikeDto).id }, itemListOf),
                ) { index ->
                        LikeItemContent(
                            itemListOf as List<LikeDto>, index,
                            firstArg as (LikeDto) -> Unit,
                            secondArg as CoroutineScope,
                            thirdArg as NoteRepository,
                            stateA as MutableState<List<LikeDto>>, stateB as MutableState<Boolean>
                        )
                }
            }
            // Mode 3: arg decides whether a capture is attempted. When true, a new JPEG in the
            // context's cache dir becomes the target, named with the current time in milliseconds
            // so each attempt gets its own file.
            3 -> {
                val appLauncher = secondArg as ActivityResultLauncher<Uri>
                val noteType = arg as Boolean
                val recordingContext = firstArg as Context
                val finished = thirdArg as MutableState<Any?>
                if (noteType) {
                    runCatching {
                        val cacheDir = recordingContext.cacheDir
                        val file = File(
                            cacheDir,
                            "camera_ocr_${System.currentTimeMillis()}.jpg"
                        )
                        // The parent is the cache dir itself; mkdirs returns false when it already
                        // exists, and that result is ignored.
                        file.parentFile?.mkdirs()
                        // stateA receives the File before the URI is made and the launcher starts,
                        // so it is already set when a capture result comes back, and it stays set
                        // if a later step throws.
                        stateA.value = file
                        // FileProvider.getUriForFile throws IllegalArgumentException when the file
                        // lies outside the paths configured for that authority; runCatching sends
                        // that to the onFailure block.
                        val cameraUri = FileProvider.getUriForFile(
                            recordingContext,
                            "com.altalio.app.fileprovider",
                            file
                        )
                        // launch can throw, for example ActivityNotFoundException when no app
                        // handles the request; that also goes to onFailure.
                        appLauncher.launch(cameraUri!!)
                    }.onFailure { failure ->
                        stateB.value = MediaHelper.toUserErrorMessage(
                            recordingContext,
                            failure,
                            recordingContext.getString(2_131_558_666)
                        )
                        // After stateB gets the message built from the throwable with a string
                        // resource as fallback, the finished state is set true, the same end as
                        // the branch below.
                        setDone(finished as MutableState<Boolean>, true)
                    }
                } else {
                    // When arg is false no file is made; stateB gets a fixed string resource and
                    // finished is set true.
                    stateB.value = recordingContext.getString(2_131_558_449)
                    setDone(finished as MutableState<Boolean>, true)
                }
            }
            // Mode 4: firstArg is the recording view model, secondArg the Context and thirdArg the
            // launcher; arg decides whether createPhotoUri is tried, and each outcome other than a
            // call that returns normally ends in a title set on the view model.
            4 -> {
                val appLauncher = thirdArg as ActivityResultLauncher<Uri>
                val recorderReady = arg as Boolean
                val recordingViewModel = firstArg as RecordingViewModel
                val context = secondArg as Context
                if (recorderReady) {
                    runCatching {
                        // stateA and stateB are handed to createPhotoUri as they are; this branch
                        // writes neither of them.
                        createPhotoUri(context, appLauncher, stateA, stateB)
                    }.onFailure { failure ->
                        val prefix = pickLocalizedText(
                            context,
                            "\u76f8\u673a\u542f\u52a8\u5931\u8d25\uff1a",
                            "Camera failed: "
                        )
                        // A null failure message is replaced by a string resource, and the result
                        // is joined to the prefix that pickLocalizedText chose from its two texts.
                        val message = failure.message ?: context.getString(2_131_558_509)
                        recordingViewModel.setTitle(prefix + message)
                    }
                } else {
                    // Without readiness the title becomes a permission prompt whose English text
                    // asks to enable camera permission in system settings; the launcher is not
                    // used.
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
                // Other modes: arg is the new switch value, firstArg the Context, stateA and
                // stateB Boolean states, secondArg the sync op list state and thirdArg the status
                // text state.
                val enabled = arg as Boolean
                val familyLocalSync = enabled
                val context = firstArg as Context
                (AppSettings.familyLocalSync as MutableState<Boolean>).value = enabled
                // The shared setting state is updated first, then the value is saved to the
                // app_settings preferences, with 0 as MODE_PRIVATE, under family_local_sync; apply
                // updates the in-memory preferences at once and writes to disk in the background,
                // so nothing here waits on I/O.
                context.getSharedPreferences("app_settings", 0)
                    .edit()
                    .putBoolean("family_local_sync", familyLocalSync)
                    .apply()
                // The status refresh runs only after both the state and the preferences hold the
                // new value.
                SyncQueueUi.updateStatusText(
                    context,
                    stateA as MutableState<Boolean>,
                    stateB as MutableState<Boolean>,
                    secondArg as MutableState<List<SyncOpDto>>,
                    thirdArg as MutableState<String>
                )
            }
        }
    }
}
