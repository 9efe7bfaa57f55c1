package app.ui.tags

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.util.TagComposables

/** The "tags" screen: the tag editor (TagComposables.TagEditor); a tap on a tag searches for it. */
@Composable
fun MemoryOptimizeContent(navController: NavController) {
    TagComposables.TagEditor { navController.navigate("search?q=${android.net.Uri.encode(it.name)}") }
}
