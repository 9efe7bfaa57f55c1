package app.ui.note

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.primaryTextColor

/** One row of NoteListHandler's list: the note id, which hands the id to [onClick] when tapped. */
@Composable
fun NoteListRow(noteId: String, onClick: (String) -> Unit) {
    Text(
        text = noteId,
        color = primaryTextColor(),
        maxLines = 1,
        modifier = Modifier.fillMaxWidth().clickable { onClick(noteId) }.padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
