package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as resourceString

/** A string resource in the current language, under the names that the screens call it by. */
object StringResources {
    @JvmStatic @Composable fun stringResource(id: Int): String = resourceString(id)

    @JvmStatic @Composable fun getString(id: Int): String = resourceString(id)

    @JvmStatic @Composable fun text(id: Int): String = resourceString(id)

    /** The resource with its format arguments filled in. */
    @JvmStatic @Composable fun format(id: Int, args: Array<out Any>): String = resourceString(id, *args)
}
