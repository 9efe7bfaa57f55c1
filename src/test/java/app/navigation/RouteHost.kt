package app.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.robolectric.Robolectric

/**
 * Hosts one route of the graph with the destination content that NavGraphLambda gives it, opened
 * by [route] from a blank start (which a back leads to); an opened note shows as "Opened note ID".
 */
internal class RouteHost(pattern: String, route: String, content: @Composable AnimatedContentScope.(NavHostController, NavBackStackEntry) -> Unit) {
    lateinit var nav: NavHostController

    init {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val controller = rememberNavController()
            val opened = remember { booleanArrayOf(false) }
            nav = controller
            NavHost(controller, "start") {
                composable("start") { LaunchedEffect(Unit) { if (!opened[0]) controller.navigate(route).also { opened[0] = true } } }
                composable(pattern) { content(controller, it) }
                composable("note/{noteId}") { Text("Opened note " + it.arguments?.getString("noteId")) }
                composable("home") { Text("Home") }
            }
        }
    }
}
