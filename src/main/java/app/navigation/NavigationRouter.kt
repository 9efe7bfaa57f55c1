/*
 * Sends a value to a destination chosen by the constructor's kind, casting the input in each
 * branch. Most kinds open a note by id. Others open search, hub features, templates, recording
 * status or assistant chat. Null or blank ids fall back to home or to the signed-out redirect
 * instead of navigating with an empty id.
 */
package app.navigation

import android.net.Uri
import app.home.home.HomeShortcut
import app.util.openRoute
import app.util.redirectToHomeIfSignedOut

class NavigationRouter(
    val navigator: androidx.navigation.NavController,
    val kind: Int,
) : (Any?) -> kotlin.Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            1 -> {
                val conversationId = input as String?
                navigator.navigate("assistant_chat?conversationId=" + (conversationId ?: ""))
            }
            4 -> navigator.navigate("search?q=" + Uri.encode(input as String))
            5, 6 -> navigator.openRoute(input as HomeShortcut.Kind)
            // The non-null casts here fail on null input, so these kinds require an id.
            8 -> navigator.navigate("template_editor/" + (input as String))
            11 -> {
                val noteId = input as String?
                if (noteId != null && !noteId.isBlank()) {
                    navigator.navigate("record_status/" + noteId, NavOptionsLambda(20))
                } else {
                    navigator.navigate("home", NavOptionsLambda(21))
                }
            }
            13 -> navigator.navigate("note/" + (input as String), NavOptionsLambda(27))
            14 -> navigator.navigate("templates?noteId=" + (input as String))
            15 -> navigator.navigate("smart_cards/" + (input as String))
            0, 2, 3, 7, 9, 10, 12 -> navigator.navigate("note/" + (input as String))
            else -> {
                val noteId = input as String?
                if (noteId.isNullOrBlank()) {
                    navigator.redirectToHomeIfSignedOut()
                } else {
                    navigator.navigate("note/" + noteId, NavOptionsLambda(3))
                }
            }
        }
    }
}
