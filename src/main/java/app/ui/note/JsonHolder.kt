package app.ui.note

import app.navigation.SwitchLambda
import kotlinx.serialization.json.Json

object JsonHolder {
    /**
     * A single shared instance, so this configuration is built only once.
     */
    val json: Json = Json(builderAction = SwitchLambda(25))
}
