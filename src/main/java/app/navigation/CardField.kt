package app.navigation

import app.util2.NoteEditorScreen
import app.util.redirectToHomeIfSignedOut
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/** The quick_text destination (kind 0): the note editor, which goes back, or home, once the note is done. */
internal class CardField(
    private val kind: Int,
    private val navController: NavController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NoteEditorScreen(onDone = { navController.redirectToHomeIfSignedOut() })
    }
}
