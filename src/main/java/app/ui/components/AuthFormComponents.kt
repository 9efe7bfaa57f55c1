/*
 * Builds the auth forms' input field and main button. AuthTextField routes the keyboard's Done
 * through a KeyboardActionHandler made from the current focus manager. PrimaryActionButton swaps
 * its content for a spinner while a request runs.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import app.auth.KeyboardActionHandler

/**
 * One field of the sign-in and registration forms. Done on the keyboard clears focus and then runs
 * onImeAction.
 */
@Composable
fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    onImeAction: (() -> Unit)? = null,
) {
    // The handler is rebuilt on every composition with the current focus manager, so it always
    // holds the LocalFocusManager of this composition.
    val keyboardAction = KeyboardActionHandler(LocalFocusManager.current, onImeAction)
    // Only onDone is wired below. A Next or Go key set through imeAction triggers nothing here
    // beyond the keyboard's own default.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = keyboardAction),
    )
}

/**
 * The form's main button; while loading it shows a spinner and ignores taps. outlined draws the
 * quieter form, and icon leads the text.
 */
@Composable
fun PrimaryActionButton(text: String, loading: Boolean, outlined: Boolean, icon: ImageVector?, onClick: () -> Unit) {
    // The outlined and filled variants share this modifier, so both fill the width at 52dp tall.
    val modifier = Modifier.fillMaxWidth().height(52.dp)
    // The same content lambda goes into both button kinds, so the spinner and the icon-plus-text
    // layout are defined once.
    val content: @Composable () -> Unit = {
        if (loading) {
            // A 20dp spinner with a thin stroke fits inside the 52dp button without changing its
            // height.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            if (icon != null) Icon(icon, contentDescription = null)
            Text(text)
        }
    }
    // enabled = !loading is what makes taps ignored while loading; onClick is passed through
    // unchanged.
    if (outlined) {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = !loading) { content() }
    } else {
        Button(onClick = onClick, modifier = modifier, enabled = !loading) { content() }
    }
}
