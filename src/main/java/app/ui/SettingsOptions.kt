package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.storage.localizedString

/** One choice of a settings dialog's list: a radio button and its [label]; the whole row picks it. */
@Composable
fun SelectableOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label)
    }
}

/** A persona's name, as the onboarding's persona page gives it; any other id is the ideas persona. */
@Composable
fun personaLabel(id: String): String = when (id) {
    "work" -> localizedString("职场会议", "Work")
    "student" -> localizedString("学生课堂", "Student")
    "parent" -> localizedString("育儿教育", "Parent")
    else -> localizedString("灵感随笔", "Ideas")
}
