/*
 * Renders one of many small Compose fragments, picked by an integer type, all reading and writing
 * a single shared MutableState. Each instance fixes its state and type when it is built. The
 * content property holds a when over type, and invoke hands the caller's Composer to that lambda,
 * so an instance can fill any (Composer, Int) -> Unit content slot. The type also decides what
 * state must hold: a Boolean for the progress, toggle and button cases, a String for text fields
 * and messages, or a ProductionReadinessResult for the readiness panel. Dismiss buttons write
 * false, the tag row writes true, and text fields write each edit back.
 */
package app.auth

import app.legal.AssistantIcon
import app.admin.ui.AdminDialogContent
import app.ui.note.NoteDialogContent
import app.ui.note.TagRowContent
import app.ui3.SettingsDialogContent
import app.util.ComposeComponents.AppIcon as ActionIcon
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.highlightColor
import app.util.ComposeComponents.accentContentColor as onAccentColor
import app.util.ComposeComponents.panelBackgroundColor as panelColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.storage.localizedString
import app.ai.result.ResultDialogContent
import app.account.AppCorners
import app.notes.ui2.ReadinessSummary
import app.storage.ReadinessItemRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altalio.app.data.model.ProductionReadinessResult

/**
 * The caller also holds state, so a click or an edit here changes the caller's value and triggers
 * its recomposition. type is read on each composition, and any value outside 0 to 22 falls through
 * to the password field.
 */
class NoteScreenLambda(
    @JvmField val state: MutableState<Any?>,
    @JvmField val type: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Body for type 21: a labeled single-line text field bound to state, which must hold a
     * non-null String or the cast throws.
     */
    @Composable
    private fun renderContent() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = stringResource(2131558810))
            // remember caches the change handler across recompositions of this call site. It
            // captures this instance's state, which is a val, so the cached lambda keeps writing
            // to the right place.
            OutlinedTextField(
                value = state.value as String,
                onValueChange = remember { { v: String -> state.value = v } },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
    }

    // The body shown for this instance, chosen by type
    private val content: @Composable () -> Unit = {
        when (type) {
            // Confirm action icon: while state is true, a 22 dp white spinner replaces the 24 dp
            // check icon, so the slot stays about the same size whether busy or idle.
            0 -> {
                if (state.value as Boolean) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    ActionIcon(AssistantIcon.Check, Modifier.size(24.dp), Color.White, null)
                }
            }
            // Types 1, 4, 5, 8, 12 to 15, 17 to 20 and 22 differ only in the button content they
            // pass. Each of their clicks writes false to state.
            1 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = SettingsDialogContent.dismissButton
                )
            }
            // Multi-line notes field showing at least four lines. state must be a non-null String,
            // and each keystroke replaces it with the full new text.
            2 -> {
                OutlinedTextField(
                    value = state.value as String,
                    onValueChange = remember { { v: String -> state.value = v } },
                    modifier = Modifier.fillMaxWidth(),
                    label = NoteDialogContent.notesLabel,
                    minLines = 4
                )
            }
            // Toggle label only: it reads the Boolean but never changes it, so the click that
            // flips it must come from the enclosing component. localizedString picks between the
            // two given language variants.
            3 -> {
                Text(
                    text = if (state.value as Boolean) {
                        localizedString("看 AI 整理", "Show organized")
                    } else {
                        localizedString("看原始转写", "Show raw")
                    }
                )
            }
            4 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = NoteDialogContent.firstDismiss
                )
            }
            5 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = NoteDialogContent.secondDismiss
                )
            }
            // Add-tag row: a bold hash mark, then the label, then a weight(1f) spacer that takes
            // all leftover width so the button sits at the right edge.
            6 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "#",
                        color = highlightColor(),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "  " + localizedString("添加标签", "Add tag"),
                        color = primaryTextColor(),
                        fontSize = 18.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // Unlike the dismiss cases, this click writes true to state. The 999 dp corner
                    // radius is more than half of any plausible button height, so the shape
                    // renders as a pill.
                    Button(
                        onClick = remember { { state.value = true } },
                        shape = RoundedCornerShape(999.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                        content = TagRowContent.addTagButton
                    )
                }
            }
            // Error text. This is the only String case that tolerates null, which it shows as an
            // empty string.
            7 -> {
                Text(
                    text = (state.value as String?) ?: "",
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            8 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = ResultDialogContent.dismissButton
                )
            }
            // Smaller version of the busy/idle pair: a 14 dp spinner or a 16 dp search icon. Both
            // are tinted with the accent content color so they contrast with an accent background.
            9 -> {
                Box(contentAlignment = Alignment.Center) {
                    if (state.value as Boolean) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(14.dp),
                            color = onAccentColor(),
                            strokeWidth = 2.dp
                        )
                    } else {
                        ActionIcon(AssistantIcon.Search, Modifier.size(16.dp), onAccentColor())
                    }
                }
            }
            // Wraps the type 9 content in a 36 dp accent-colored rounded surface, which gives it
            // the look of a square icon button.
            10 -> {
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = RoundedCornerShape(AppCorners.iconButton),
                    color = accentColor()
                ) {
                    // A new instance with type 9 shares the same state, so the spinner follows
                    // this flag. content is called directly as a composable here, without going
                    // through invoke.
                    NoteScreenLambda(state, 9).content()
                }
            }
            // Error panel with a bold title and the message from state, which must be a non-null
            // String. Both texts use onErrorContainer so they stay readable on an error-container
            // background.
            11 -> {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(
                        text = stringResource(2131558509),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = state.value as String,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            12 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.firstDismiss
                )
            }
            13 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.secondDismiss
                )
            }
            14 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.thirdDismiss
                )
            }
            15 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.fourthDismiss
                )
            }
            // Readiness panel capped at 480 dp tall and scrollable, so a long item list scrolls
            // inside its space instead of stretching it.
            16 -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 480.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // A null result is accepted: the summary still draws with null, and a fallback
                    // text replaces the item list.
                    val value = state.value as ProductionReadinessResult?
                    Surface(
                        shape = RoundedCornerShape(AppCorners.panel),
                        color = panelColor()
                    ) {
                        ReadinessSummary(value)
                    }
                    if (value == null) {
                        Text(
                            text = stringResource(2131558577),
                            color = secondaryTextColor(),
                            fontSize = 13.sp
                        )
                    } else {
                        // Draws one row per item, in list order. An empty items list leaves the
                        // summary alone, with no fallback text.
                        for (item in value.items) {
                            ReadinessItemRow(item)
                        }
                    }
                }
            }
            17 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.fifthDismiss
                )
            }
            18 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.sixthDismiss
                )
            }
            19 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.seventhDismiss
                )
            }
            20 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.eighthDismiss
                )
            }
            // Type 21 delegates to renderContent, so its field and label live in that method
            // rather than inline here.
            21 -> {
                renderContent()
            }
            22 -> {
                TextButton(
                    onClick = remember { { state.value = false } },
                    content = AdminDialogContent.ninthDismiss
                )
            }
            else -> {
                // Default for type 23 and above and for any negative type: a labeled password
                // field. The visual transformation masks the characters on screen, while state
                // keeps the plain text.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = stringResource(2131558490))
                    OutlinedTextField(
                        value = state.value as String,
                        onValueChange = remember { { v: String -> state.value = v } },
                        modifier = Modifier.fillMaxWidth(),
                        label = AdminDialogContent.passwordLabel,
                        visualTransformation = PasswordVisualTransformation()
                    )
                }
            }
        }
    }

    /**
     * changed carries the caller's change bits through unmodified, and the same composer is used,
     * so the content runs as if the caller had invoked it directly.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // A composable lambda compiles to (Composer, Int) -> Unit, so it can run with the caller's composer
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
