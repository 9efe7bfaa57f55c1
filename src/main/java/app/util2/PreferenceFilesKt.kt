package app.util2

import android.content.Context
import java.io.File

/**
 * Returns the DataStore file used for the preferences named [name].
 */
fun Context.preferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
