/*
 * Creates a NavHostController with compose graph, compose and dialog navigators registered. Also
 * provides a StringBuilder helper that appends a value through an optional transform.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/**
 * Builds a [NavHostController] with the compose graph, compose and dialog navigators registered.
 */
public fun createNavController(context: Context): NavHostController {
    val nc = NavHostController(context)
    val provider = nc.navigatorProvider

    // The graph navigator receives the same provider the other navigators are added to.
    provider.addNavigator(
        ComposeNavGraphNavigator(provider),
    )

    nc.navigatorProvider.addNavigator(
        ComposeNavigator(),
    )

    nc.navigatorProvider.addNavigator(
        DialogNavigator(),
    )
    return nc
}

public fun StringBuilder.appendValue(obj: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> append(transform(obj))
        // Appending a null CharSequence writes the four characters "null".
        obj == null -> append(null as CharSequence?)
        obj is CharSequence -> append(obj)
        obj is Char -> append(obj)
        else -> append(obj.toString())
    }
}
