/*
 * Composes a message entry row with a small circular avatar and a borderless text field. The
 * caller owns the text through text and onTextChange, and can move focus into the field with its
 * FocusRequester. The keyboard's Send key calls onSend, and the field is disabled while sending is
 * true.
 */
package app.ui.note

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.primaryTextColor

/** Avatar plus a single-line input that submits through the keyboard's Send action. */
@Composable
fun MessageInputRow(
    sending: Boolean,
    focusRequester: FocusRequester,
    onSend: () -> Unit,
    text: String,
    onTextChange: (String) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative image: a null content description keeps it out of accessibility, and Crop
        // fills the 26 dp circle.
        Image(
            painter = painterResource(2131165345),
            contentDescription = null,
            modifier = Modifier.size(26.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        val textStyle = MaterialTheme.typography.bodyMedium.copy(color = primaryTextColor())
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send)
        // Keyed on onSend, so the wrapper is rebuilt only when the caller passes a new callback.
        val sendAction: KeyboardActionScope.() -> Unit = remember(onSend) { { onSend() } }
        // weight(1f) gives the field the row's remaining width after the avatar; the decoration
        // box draws only the bare field, with no border or placeholder.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            enabled = !sending,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onSend = sendAction),
            singleLine = true,
            decorationBox = { innerTextField -> innerTextField() },
        )
    }
}
