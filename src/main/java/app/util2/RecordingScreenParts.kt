/*
 * Provides two pieces of the recording screen's sheet, a transcription language list and a note
 * input, plus a ring drawn round the timer. Both sheet pieces receive the sheet's shown state and
 * pass it, with the view model, into an action object (ClearDialogAction or ClearInputAction) that
 * runs on tap.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.notes.ui2.ClearDialogAction
import app.notes.ui2.ClearInputAction
import app.notes.ui2.RecordUiState
import app.notes.ui2.RecordingViewModel
import app.storage.languageOptions
import app.storage.pickLocalizedText
import app.theme.ColorPalette

/** The sheet layout's transcription language list; a choice applies and closes the sheet. */
@Composable
fun LanguageSheetContent(context: Context, state: RecordUiState, viewModel: RecordingViewModel, shown: MutableState<Boolean>) {
    // Adds one row per option from languageOptions; a row is marked selected when its key equals
    // state.language, and each row's action carries that row's key.
    languageOptions(context).forEach { option ->
        OptionRow(option.label, option.key == state.language, ClearDialogAction(viewModel, option.key, shown, 0))
    }
}

/** The sheet layout's note input: the typed text becomes one of the recording's notes. */
@Composable
fun TextInputSheetContent(context: Context, viewModel: RecordingViewModel, noteText: MutableState<String>, shown: MutableState<Boolean>) {
    OutlinedTextField(
        value = noteText.value,
        onValueChange = { noteText.value = it },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
    )
    // The action gets the noteText state object itself, not a copy of the text.
    ActionItem(context.pickLocalizedText("添加笔记", "Add note"), ClearInputAction(viewModel, noteText, shown, 0))
}

/** The thin accent ring round the timer. */
fun DrawScope.drawStatusRing() {
    // The stroke is converted from dp to pixels for the current density.
    val stroke = 6.dp.toPx()
    // Stroke draws centred on the path, so the radius loses half the stroke. With an 18 px stroke
    // in a 120 px square, the radius is 51 and the outer edge lands at 60, on the square's edge;
    // minDimension keeps the ring inside a non-square box.
    drawCircle(ColorPalette.recDotBorder, radius = size.minDimension / 2f - stroke / 2f, center = Offset(size.width / 2f, size.height / 2f), style = Stroke(stroke))
}
