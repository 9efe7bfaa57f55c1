@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import java.util.regex.Matcher
import kotlin.text.MatchResult

/**
 * Runs [Matcher.find] from [offset]; a hit is returned as a [MatchResult] over [input], a miss as null.
 */
internal fun Matcher.findMatchAt(offset: Int, input: CharSequence): MatchResult? {
    // find(offset) resets the matcher first. An offset outside 0..input length throws
    // IndexOutOfBoundsException.
    if (!find(offset)) return null
    return MatcherMatchResult(this, input)
}

/**
 * Adds a composable destination for [route] with [arguments]; enter, exit, pop and size
 * transitions are all left unset.
 */
public fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Throws if no ComposeNavigator is registered on the provider. createNavController registers
    // one.
    val composeNavigator = provider.getNavigator(ComposeNavigator::class.java)
    val builder = ComposeNavigatorDestinationBuilder(composeNavigator, route, content)
    for (namedArgument in arguments) {
        builder.argument(namedArgument.name, namedArgument.argument)
    }
    // A null destination transition defers to the transitions set on the NavHost.
    builder.enterTransition = null
    builder.exitTransition = null
    builder.popEnterTransition = null
    builder.popExitTransition = null
    builder.sizeTransform = null
    addDestination(builder.build())
}
