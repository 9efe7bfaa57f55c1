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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.companion.CompanionNotifications
import app.companion.openCompanionSetup
import app.home.home.HomeShortcut
import app.launch.LaunchKind
import app.launch.LaunchPayload
import app.session.SessionState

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
    val pendingTarget = remember { mutableStateOf<String?>(null) }

    // Onboarding first, then login unless a non-blank token is stored.
    val startDestination = if (!SessionState.onboardingCompleted) {
        "onboarding"
    } else {
        val token = SessionState.authToken
        if (token != null && !token.isBlank()) "home" else "login"
    }

    // An empty string means there is nothing to open. The effect reruns only when the route value
    // changes, and the consume callback fires only after a navigate.
    LaunchedEffect(onStartDestinationResolved) {
        if (onStartDestinationResolved.isNotEmpty()) {
            navController.navigate(onStartDestinationResolved)
            onStartDestinationConsumed()
        }
    }

    // Keyed on the version as well as the payload, so an equal payload delivered again still
    // reruns this effect. The consume callback runs only after a payload has been routed.
    LaunchedEffect(launchPayload, launchPayloadVersion) {
        if (launchPayload != null) {
            navController.openImportKind(pendingImport, launchPayload)
            onConsumeLaunchPayload()
        }
    }

    // Keyed on Unit, so it starts once for the host's lifetime and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        observeNavigationRequests(navController)
    }

    Box(Modifier.fillMaxSize()) {
        // Every transition is None, so screens switch without animation in both directions.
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

        // Declared after NavHost in the same Box, so the overlays draw above every screen.
        AppNavOverlays(Modifier.align(Alignment.BottomCenter))

        val context = LocalContext.current
        // This reads back-stack state, so it recomposes on every navigation. The route is null
        // until the graph has an entry.
        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
        CompanionNotifications(currentRoute) {
            openCompanionSetup(context, navController)
        }
    }
}

@Composable
fun ContentScaffold(
    onStartDestinationResolved: String,
    navController: NavHostController,
    content: @Composable () -> Unit
) = Column(
        modifier = Modifier.fillMaxSize()
    ) {
        ScreenTopBar(
            onStartDestinationResolved,
            { navController.redirectToHomeIfSignedOut() },
        )
        // Only the content is padded for the navigation bar; the top bar above it is not.
        Box(Modifier.navigationBarsPadding()) {
            content()
        }
    }

// Launch kinds without a dedicated screen are handed to the incoming import screen.
fun NavHostController.openImportKind(pendingImport: MutableState<LaunchPayload?>, payload: LaunchPayload) {
    val route = when (payload.kind) {
        LaunchKind.NEW_RECORDING -> "record"
        LaunchKind.OPEN_TEXT_CAPTURE -> "quick_text"
        LaunchKind.OPEN_OCR -> "ocr"
        LaunchKind.OPEN_AI_HUB -> "ai_hub"
        LaunchKind.OPEN_HOME -> "home"
        LaunchKind.OPEN_TODOS -> "todos"
        LaunchKind.OPEN_CAPTURE_CENTER -> "capture_center"
        LaunchKind.OPEN_DAILY_REVIEW -> "daily_review"
        else -> null
    }
    if (route != null) {
        navigate(route)
    } else {
        // Set before navigating so the import screen finds the payload as soon as it is composed.
        pendingImport.value = payload
        navigate("incoming_import")
    }
}

// Routes opened from home shortcuts.
fun NavHostController.openRoute(kind: HomeShortcut.Kind) {
    when (kind) {
        HomeShortcut.Kind.RECORD       -> navigate("record")
        HomeShortcut.Kind.CHILD_CLASSROOM -> navigate("child_classroom")
        HomeShortcut.Kind.COMPANION_AUDIO -> navigate("internal_audio")
        HomeShortcut.Kind.QUICK_TEXT   -> navigate("quick_text")
        HomeShortcut.Kind.IMPORT_AUDIO -> navigate("import_audio")
        // The query arguments are part of the route string, so the destination must declare them.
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
fun NavHostController.redirectToHomeIfSignedOut() {
    // popBackStack returns false when the stack has nothing left to pop.
    val popped = popBackStack()
    if (!popped) {
        // Single-top keeps a second home from being stacked if home is already on top.
        navigate("home") {
            launchSingleTop = true
        }
    }
}
