@file:JvmName("MitaNoScreenKt")

package app.util2

import androidx.compose.runtime.Composable
import app.mitano.MitaNoContent

/** The clip screen for [url] alone (app.mitano.MitaNoContent); a clip that became a note opens it through [onOpenNote]. */
@Composable
fun MitaNoScreen(url: String, onOpenNote: (String) -> Unit) =
    MitaNoContent(url, { null }, { }, { }, onOpenNote)
