/*
 * Edits a topic name kept in a MutableState owned by the caller. The field writes each edit into
 * that state, and the buttons read it only when tapped, so onAction always receives the latest
 * text.
 */
package app.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.topic.TopicActionLabel
import app.ui.components.TopicNameField
import app.storage.localizedString

/** Button that hands the current topic name to [onAction]. */
@Composable
internal fun TopicConfirmButton(onAction: (String) -> Unit, nameState: MutableState<String>) {
    // The state is read inside the click lambda, so the name passed is current at tap time and not
    // from the last composition.
    o0.H0_2.j({ onAction(nameState.value) }) { TopicConfirmLabel() }
}

/** Topic name field followed by an action button for the entered name. */
@Composable
internal fun TopicEditContent(nameState: MutableState<String>, onAction: (String) -> Unit) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Reading the state here makes this content recompose on each edit, so the field shows the
        // new text.
        val value = nameState.value
        TopicNameField(
            onValueChange = { content: String ->
                nameState.value = content
            },
            value = value,
            label = localizedString("话题名称", "Topic name")
        )
        // Works like TopicConfirmButton, differing only in its label.
        o0.H0_2.j({ onAction(nameState.value) }) { TopicActionLabel() }
    }
}
