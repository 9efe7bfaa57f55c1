/*
 * Keeps one shared Json instance whose settings come from the builder action passed at
 * construction.
 */
package app.ui.note

import app.navigation.SwitchLambda
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object JsonHolder {
    val json: Json = Json(builderAction = SwitchLambda(25) as JsonBuilder.() -> Unit)
}
