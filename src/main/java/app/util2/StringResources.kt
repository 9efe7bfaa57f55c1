package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.util.compose
import androidx.compose.ui.res.stringResource as resourceString

/** A string resource in the current language, under the names that the screens call it by. */
object StringResources {
    @JvmStatic @Composable fun stringResource(id: Int): String = resourceString(id)

    @JvmStatic @Composable fun getString(id: Int): String = resourceString(id)

    /** getString as the compiled lambda groups call it, with their composer. */
    @JvmStatic fun getString(id: Int, composer: Composer): String = composer.compose { resourceString(id) }

    /** The same, called on the object itself (StringResources(id, composer)). */
    operator fun invoke(id: Int, composer: Composer): String = getString(id, composer)

    @JvmStatic @Composable fun text(id: Int): String = resourceString(id)

    /** The resource with its format arguments filled in. */
    @JvmStatic @Composable fun format(id: Int, args: Array<out Any>): String = resourceString(id, *args)
}
