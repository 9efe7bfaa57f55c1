package app.notes.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.util.ComposeComponents

/** The note card's shared composable slots. */
object NoteCardLambdas {
    /** The add-note tile's icon, centred in its tile. */
    val AddNoteIconLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            ComposeComponents.AppIcon(AssistantIcon.Add, Modifier.size(18.dp), ComposeComponents.accentColor())
        }
    }
}
