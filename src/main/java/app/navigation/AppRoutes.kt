package app.navigation

import android.net.Uri
import androidx.navigation.NavController
import app.home.home.HomeShortcut
import app.util.openRoute
import app.util.redirectToHomeIfSignedOut

/**
 * The navigation calls of the routed screens. A path or id that goes into a route is encoded, so
 * a path with slashes stays one argument.
 */
object AppRoutes {
    fun goReplaceMainHome(navController: NavController) =
        navController.navigate("home", NavOptionsLambda(21))

    fun goChildClassroom(navController: NavController) = navController.navigate("child_classroom")

    fun popOr(navController: NavController) = navController.redirectToHomeIfSignedOut()

    fun pushMainTab(navController: NavController, tab: Any?) = goReplaceMainHome(navController)

    /** A shortcut kind opens its own screen; anything else opens the capture center. */
    fun pushFunctionScreen(navController: NavController, screen: Any) =
        if (screen is HomeShortcut.Kind) navController.openRoute(screen) else navController.navigate("capture_center")

    fun pushNoteDetail(navController: NavController, noteId: String) = navController.navigate("note/$noteId")

    fun pushSmartNotesSettings(navController: NavController) = navController.navigate("autotag_settings")

    fun pushNoteChat(navController: NavController, noteId: String) = navController.navigate("chat/$noteId")

    fun pushLlmSettings(navController: NavController) = navController.navigate("settings")

    fun pushAssistantChat(navController: NavController, conversationId: String?) =
        navController.navigate("assistant_chat?conversationId=" + conversationId.orEmpty())

    // Every document kind opens in the one document viewer route.
    fun pushPdfPreview(navController: NavController, path: String) = navController.navigate("pdf_viewer/" + Uri.encode(path))

    fun pushMarkdownPreview(navController: NavController, path: String) = pushPdfPreview(navController, path)

    fun pushDocNotePreview(navController: NavController, path: String) = pushPdfPreview(navController, path)

    fun pushDocxPreview(navController: NavController, path: String) = pushPdfPreview(navController, path)

    fun pushXlsxPreview(navController: NavController, path: String) = pushPdfPreview(navController, path)

    fun pushPptxPreview(navController: NavController, path: String) = pushPdfPreview(navController, path)

    fun pushEpubReader(navController: NavController, path: String) = pushPdfPreview(navController, path)

    // Opens the images of the note on screen.
    fun pushImageManager(navController: NavController) =
        navController.navigate("image_manager/" + navController.currentBackStackEntry?.arguments?.getString("noteId").orEmpty())

    fun pushLogin(navController: NavController) = navController.navigate("login")
}
