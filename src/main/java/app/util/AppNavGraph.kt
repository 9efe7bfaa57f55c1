/*
 * Builds the app's navigation host. It picks a start route from the stored readiness flag and
 * token, starts three launch effects (one for a note id to open, one for a launch payload, one for
 * an event stream), and stacks the nav host, a bottom-centered overlay and a legal gate in one
 * full-size box. Extension functions turn launch kinds and home shortcut kinds into route strings.
 * The pendingImport and pendingTarget states are remembered once in AppNavHost and handed to the
 * destination builder, so the screens registered there share them with the code that fills them.
 * ContentScaffold puts a top bar above screen content, and the bar's back action pops the stack or
 * falls back to home.
 */
package app.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.home.home.HomeShortcut
import app.launch.LaunchKind
import app.launch.LaunchPayload
import app.data.local.ConfigLambda
import app.legal.LegalGate
import app.navigation.ContinueCoroutine
import app.navigation.EventCollectionBlock
import app.navigation.NavGraphLambda
import app.navigation.OpenNoteCoroutine
import app.scan.LocalMeshScanPayload
import app.storage.LegalConsentReset
import kotlinx.coroutines.CoroutineScope
import app.storage.authToken
import app.storage.isReady

/**
 * The two consume callbacks are not called here directly; each is passed on to a launch effect,
 * and onConsumeLaunchPayload also goes to the destination builder.
 */
@Composable
fun AppNavHost(
    onStartDestinationResolved: String,
    launchPayload: LaunchPayload?,
    launchPayloadVersion: Int,
    onStartDestinationConsumed: () -> Unit,
    onConsumeLaunchPayload: () -> Unit,
) {
    val navController = rememberNavController()

    // Payload waiting to be picked up by the incoming import screen.
    val pendingImport = remember { mutableStateOf<LaunchPayload?>(null) }
    // Nothing in this file writes pendingTarget; it is only remembered here and passed into
    // appDestinations.
    val pendingTarget = remember { mutableStateOf<LocalMeshScanPayload?>(null) }

    // Onboarding first, then login unless a non-blank token is stored.
    val startDestination = if (!isReady) {
        "onboarding"
    } else {
        val token = authToken
        if (token != null && !token.isBlank()) "home" else "login"
    }

    // onStartDestinationResolved is the id of a note to open; an empty one opens nothing. The
    // effect reruns only when the id changes, and the consume callback fires only after a navigate.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(onStartDestinationResolved, block = OpenNoteCoroutine(onStartDestinationResolved, navController, onStartDestinationConsumed, null) as suspend CoroutineScope.() -> Unit)

    // Keyed on both payload and version, so the same payload delivered again with a higher version
    // still restarts the effect.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(launchPayload, launchPayloadVersion, block = ContinueCoroutine(launchPayload, onConsumeLaunchPayload, navController, pendingImport, null) as suspend CoroutineScope.() -> Unit)

    // The Unit key starts the block once for the life of this composition, and it is cancelled
    // only when AppNavHost leaves composition.
    LaunchedEffect(Unit) {
        EventCollectionBlock(navController).invoke(this)
    }

    // Children of the Box draw in order, so the overlay and legal gate added after NavHost sit on
    // top of every route.
    Box(Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            appDestinations(
                launchPayload = launchPayload,
                navController = navController,
                onConsumeLaunchPayload = onConsumeLaunchPayload,
                pendingImport = pendingImport,
                pendingTarget = pendingTarget,
            )
        }

        // Aligned to the bottom center of the full-size box, so it stays in the same place
        // whichever route is showing.
        NotebookPenIcons.NotebookPenScreen(Modifier.align(Alignment.BottomCenter), currentComposer, 0)

        val context = LocalContext.current
        // Read as state, so the route is recomputed on each back stack change and is null before
        // any entry exists.
        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
        LegalGate(currentRoute) {
            // Consent is revoked before the navigate call, so it is already cleared when the login
            // route is pushed.
            LegalConsentReset.revokeConsent(context)
            navController.navigate("login", ConfigLambda(29) as NavOptionsBuilder.() -> Unit)
        }
    }
}

@Composable
fun ContentScaffold(
    onStartDestinationResolved: String,
    navController: NavController,
    content: @Composable () -> Unit
) = Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The bar receives the same string as the scaffold and a back action that pops or falls
        // back to home.
        ScreenTopBar(
            onStartDestinationResolved,
            { navController.redirectToHomeIfSignedOut() },
        )
        // Only the content is padded for the navigation bar insets; the top bar above it is not.
        Box(Modifier.navigationBarsPadding()) {
            content()
        }
    }

// Launch kinds without a dedicated screen are handed to the incoming import screen.
fun NavController.openImportKind(pendingImport: MutableState<LaunchPayload?>, payload: LaunchPayload) {
    val route = when (payload.kind) {
        LaunchKind.RecordShortcut -> "record"
        LaunchKind.TextShortcut -> "quick_text"
        LaunchKind.OcrShortcut -> "ocr"
        LaunchKind.AskShortcut -> "ai_hub"
        LaunchKind.NoteShortcut -> "home"
        LaunchKind.TodoShortcut -> "todos"
        LaunchKind.CaptureShortcut -> "capture_center"
        LaunchKind.DailyShortcut -> "daily_review"
        else -> null
    }
    if (route != null) {
        navigate(route)
    } else {
        // The payload is stored before navigating, so it is already in place when the import
        // screen reads the shared state.
        pendingImport.value = payload
        navigate("incoming_import")
    }
}

// Routes opened from home shortcuts.
fun NavController.openRoute(kind: HomeShortcut.Kind) {
    // Some routes carry query arguments: CAMERA_OCR opens "ocr?source=camera&mode=document" and
    // GALLERY_OCR opens "ocr?source=gallery".
    when (kind) {
        HomeShortcut.Kind.RECORD       -> navigate("record")
        HomeShortcut.Kind.CHILD_CLASSROOM -> navigate("child_classroom")
        HomeShortcut.Kind.COMPANION_AUDIO -> navigate("internal_audio")
        HomeShortcut.Kind.QUICK_TEXT   -> navigate("quick_text")
        HomeShortcut.Kind.IMPORT_AUDIO -> navigate("import_audio")
        HomeShortcut.Kind.GALLERY_OCR  -> navigate("ocr?source=gallery")
        HomeShortcut.Kind.CAMERA_OCR   -> navigate("ocr?source=camera&mode=document")
        HomeShortcut.Kind.CAMERA_SCAN  -> navigate("scan")
        HomeShortcut.Kind.WEB_IMPORT   -> navigate("web_capture")
        HomeShortcut.Kind.SEMANTIC     -> navigate("semantic")
        HomeShortcut.Kind.AI_HUB       -> navigate("ai_hub")
        HomeShortcut.Kind.TEMPLATES    -> navigate("templates")
        HomeShortcut.Kind.AUTOTAG_INBOX-> navigate("autotag_settings")
        HomeShortcut.Kind.LIBRARY      -> navigate("library")
        HomeShortcut.Kind.SEARCH       -> navigate("todos")
        HomeShortcut.Kind.MEMO         -> navigate("memo")
        HomeShortcut.Kind.RECOVER_RECORDINGS -> navigate("recover_recordings")
        HomeShortcut.Kind.SYNC_STATUS  -> navigate("sync_status")
        HomeShortcut.Kind.BILLING      -> navigate("billing")
        HomeShortcut.Kind.SUBSCRIBE_MANAGEMENT -> navigate("subscribe_management")
    }
}

// Inclusive on all four edges.
fun Rect.containsPoint(x: Float, y: Float): Boolean =
    x >= left && x <= right && y >= top && y <= bottom

// Goes back, or to home when there is nothing left to pop.
fun NavController.redirectToHomeIfSignedOut() {
    // popBackStack returns false when nothing was popped, for example when only the start
    // destination is left.
    val popped = popBackStack()
    if (!popped) {
        // launchSingleTop keeps a second home entry off the stack if home is already on top.
        navigate("home") {
            launchSingleTop = true
        }
    }
}

// Registers every route of the app; NavGraphLambda mode 0 builds the table.
@Suppress("UNCHECKED_CAST")
fun NavGraphBuilder.appDestinations(
    launchPayload: LaunchPayload?,
    navController: NavHostController,
    onConsumeLaunchPayload: () -> Unit,
    pendingImport: MutableState<LaunchPayload?>,
    pendingTarget: MutableState<LocalMeshScanPayload?>,
) = NavGraphLambda(launchPayload, navController, onConsumeLaunchPayload, pendingImport as MutableState<Any?>, pendingTarget as MutableState<Any?>, 0).invoke(this)
