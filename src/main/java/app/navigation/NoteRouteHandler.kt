/*
 * Turns one string argument into a single navigation call, with the route chosen by the kind set
 * at construction. Each call either navigates once or takes the signed-out redirect. Kinds not
 * listed fall through to the plain note route.
 */
package app.navigation

import android.net.Uri
import app.util.redirectToHomeIfSignedOut

class NoteRouteHandler(
    val navigator: androidx.navigation.NavController,
    val kind: Int,
) : (kotlin.String?) -> kotlin.Unit {
    override fun invoke(value: kotlin.String?) {
        when (kind) {
            // Only kind 0 accepts a null or blank value. Every other branch asserts non-null with
            // !!, which throws NullPointerException.
            0 -> if (value.isNullOrBlank()) {
                navigator.redirectToHomeIfSignedOut()
            } else {
                navigator.navigate("note/" + value, NavOptionsLambda(3))
            }
            2 -> navigator.navigate("record_status/" + value!!, NavOptionsLambda(5))
            // Values that go into query parameters pass through Uri.encode, so characters such as
            // & or ? stay inside the parameter. Values in path segments are appended unencoded.
            4, 8 -> navigator.navigate("web_clip?url=" + Uri.encode(value!!))
            7, 15 -> navigator.navigate("pdf_viewer/" + value!!)
            9 -> navigator.navigate("smart_cards/" + value!!)
            10 -> navigator.navigate("templates?noteId=" + value!!)
            11 -> navigator.navigate("ocr?noteId=" + value!! + "&source=gallery")
            12 -> navigator.navigate("share?noteId=" + value!!)
            13 -> navigator.navigate("export/" + value!!)
            14 -> navigator.navigate("audio/" + value!!)
            16 -> navigator.navigate("image_manager/" + value!!)
            18 -> navigator.navigate("search?q=" + Uri.encode(value!!))
            19 -> navigator.navigate("template_editor/" + value!!)
            20 -> navigator.navigate("chat/" + value!!)
            24 -> navigator.navigate("note/" + value!!, NavOptionsLambda(11))
            25 -> navigator.navigate("login_confirm?token=" + Uri.encode(value!!))
            26 -> {
                // The assertion only requires that a value was given. The invite route does not
                // carry it.
                value!!
                navigator.navigate("invite")
            }
            else -> navigator.navigate("note/" + value!!)
        }
    }
}
