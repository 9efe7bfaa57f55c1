/*
 * Implements one three-argument function object that can stand in for many small Compose content
 * blocks. It can be passed wherever a content lambda taking an extra value, a Composer and an int
 * is expected. The constructor fixes its behavior: the integer chooses a branch in slot, and the
 * held State supplies what that branch renders. That value is usually a Boolean that switches a
 * label between two strings, a String shown as small text, or a File checked for null. Because
 * state.value is read during composition, the block recomposes when that state changes. Some
 * branches also write back into the state, so for those the constructor must receive a
 * MutableState.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altalio.app.R
import app.account.FeedbackChoice
import app.billing.FeedbackChoiceLabel as SubscriptionContent
import app.legal.AssistantIcon
import app.util.SettingsRow
import app.util.ComposeComponents.accentColor as accentTextColor
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.theme.ColorPalette
import app.storage.localizedString
import app.util2.readFlag
import app.util.compose
import app.util2.StringResources
import java.io.File

// Content lambdas for buttons, list items, text fields and cards; slotIndex picks the one
// that runs and state holds the value it reads.
class ExportTarget(
    val state: State<Any?>,
    val slotIndex: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The second argument must be the Composer, or the cast throws ClassCastException. The first
     * argument goes to slot unchanged because the text-field branch needs it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        (p2 as Composer).compose { slot(p1, p2) }
    }

    /** The slot's content, composed with the composer that invoke got. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun slot(p1: Any?, p2: Any?) {
        // Every branch casts state.value to the type it expects without checking, so the stored
        // value must match. For example, slotIndex 0 with state holding true shows the pause
        // label, while a String in the same state would throw ClassCastException.
        if (slotIndex == 0) {
            val composer = p2 as Composer
            // Inline two-literal labels go through localizedString with both literals, the
            // composer and a fixed 54; the choice between the two literals is left to that
            // function.
            val label = (if (state.value as Boolean) {
            localizedString("\u6682\u505c", "Pause", composer, 54)
        } else {
            localizedString("\u64ad\u653e", "Play", composer, 54)
        })
            Text(text = label)
        } else if (slotIndex == 1) {
            val composer = p2 as Composer
            // Slots 1, 2 and 17 behave identically: state must hold a non-null String, shown in
            // the tertiary color with the bodySmall style, and a null value makes the cast throw.
            val text = state.value as String
            Text(
                text = text,
                color = (tertiaryTextColor()),
                style = MaterialTheme.typography.bodySmall
            )
        } else if (slotIndex == 2) {
            val composer = p2 as Composer
            val text = state.value as String
            Text(
                text = text,
                color = (tertiaryTextColor()),
                style = MaterialTheme.typography.bodySmall
            )
        } else if (slotIndex == 3) {
            val composer = p2 as Composer
            // When true, the label reports that a submission is in progress; when false, it offers
            // to start the analysis.
            val label = (if (state.value as Boolean) {
                localizedString("\u63d0\u4ea4\u4e2d", "Submitting", composer, 54)
            } else {
                localizedString(
                    "\u5f00\u59cb\u4eb2\u5b50\u8bfe\u5802\u5206\u6790",
                    "Start classroom analysis",
                    composer,
                    54
                )
            })
            Text(text = label)
        } else if (slotIndex == 4) {
            val composer = p2 as Composer
            val label = if (state.value as Boolean) {
                // Slots 4 to 7, 10 to 12 and 18 take their labels from Android string resources
                // resolved through the composer instead of from inline literals.
                StringResources.getString(R.string.copied_note, composer)
            } else {
                StringResources.getString(R.string.copy_note, composer)
            }
            Text(text = label)
        } else if (slotIndex == 5) {
            val composer = p2 as Composer
            val label = if (state.value as Boolean) {
                StringResources.getString(R.string.cancel_analysis, composer)
            } else {
                StringResources.getString(R.string.analyze_recording, composer)
            }
            Text(text = label)
        } else if (slotIndex == 6) {
            val composer = p2 as Composer
            val label = if (state.value as Boolean) {
                StringResources.getString(R.string.stop_device_streaming, composer)
            } else {
                StringResources.getString(R.string.share_device_context, composer)
            }
            Text(text = label)
        } else if (slotIndex == 7) {
            val composer = p2 as Composer
            val label = if (state.value as Boolean) {
                // Slots 6 and 7 share the stop label and differ only in the label shown while the
                // flag is false.
                StringResources.getString(R.string.stop_device_streaming, composer)
            } else {
                StringResources.getString(R.string.share_visible_screen, composer)
            }
            Text(text = label)
        } else if (slotIndex == 8) {
            val composer = p2 as Composer
            val label = (if (state.value as Boolean) {
                localizedString("\u6536\u8d77", "Collapse", composer, 54)
            } else {
                localizedString("\u5c55\u5f00\u5168\u6587", "Expand", composer, 54)
            })
            Text(text = label)
        } else if (slotIndex == 9) {
            val composer = p2 as Composer
            // p1 is treated as the text field's inner content lambda, an unchecked cast, so this
            // slot only works when the caller passes that lambda first.
            val innerTextField = p1 as Function2<Composer, Int, Unit>
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxSize().padding(top = 2.dp)
            ) {
                // Placeholder while the field is blank
                if ((state.value as String).isBlank()) {
                    // Box stacks children in call order, so the placeholder is drawn first and the
                    // editable field over it, both anchored at the top start.
                    Text(
                        text = localizedString(
                            "\u5728\u8fd9\u91cc\u5f00\u59cb\u5199\u70b9\u4ec0\u4e48\u2026",
                            "Start writing here...",
                            composer,
                            54
                        ),
                        color = (secondaryTextColor().copy(alpha = 0.42f)),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 24.sp
                    )
                }
                // The field is emitted on every composition, even while the placeholder shows, so
                // the editor stays in the tree; 0 is passed as its changed flags.
                innerTextField(composer, 0)
            }
        } else if (slotIndex == 10) {
            val composer = p2 as Composer
            // The nullable cast lets an empty selection pick the first-time label, while a value
            // that is neither null nor a File would throw.
            val label = if ((state.value as File?) != null) {
                StringResources.getString(R.string.choose_another_recording, composer)
            } else {
                StringResources.getString(R.string.choose_recording, composer)
            }
            Text(text = label)
        } else if (slotIndex == 11) {
            val composer = p2 as Composer
            // This slot reads its flag through readFlag instead of casting state.value.
            val label = if (readFlag(state as MutableState<Boolean>)) {
                StringResources.getString(R.string.stop_continuous_capture, composer)
            } else {
                StringResources.getString(R.string.start_continuous_capture, composer)
            }
            Text(text = label)
        } else if (slotIndex == 12) {
            val composer = p2 as Composer
            // This slot reads its flag through readFlag instead of casting
            // state.value.
            val label = if (readFlag(state as MutableState<Boolean>)) {
                StringResources.getString(R.string.stop_recording_screen, composer)
            } else {
                StringResources.getString(R.string.start_recording_screen, composer)
            }
            Text(text = label)
        } else if (slotIndex == 13) {
            val composer = p2 as Composer
            val label = (if (state.value as Boolean) {
                localizedString("\u9690\u85cf\u7b54\u6848", "Hide answer", composer, 54)
            } else {
                localizedString("\u663e\u793a\u7b54\u6848", "Show answer", composer, 54)
            })
            Text(text = label)
        } else if (slotIndex == 14) {
            val composer = p2 as Composer
            // When the flag is true, the spinner and an 8dp spacer are emitted as side effects
            // before the if-expression yields its string, so the enclosing layout places them
            // ahead of the Text. The false branch emits only the label. Both integers are resource
            // ids passed directly to getString.
            val text = if (state.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.size(8.dp))
                StringResources.getString(2131558745, composer)
            } else {
                StringResources.getString(2131558741, composer)
            }
            Text(text = text)
        } else if (slotIndex == 15) {
            val composer = p2 as Composer
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
            // The list is rebuilt on each composition. The keys bug, sync and idea are what gets
            // stored in state, while the localized text is only displayed.
            val choices = listOf(FeedbackChoice(
                "bug",
                localizedString("\u95ee\u9898", "Issue", composer, 54)
            ),
                    FeedbackChoice(
                        "sync",
                        localizedString("\u540c\u6b65", "Sync", composer, 54)
                    ),
                    FeedbackChoice(
                        "idea",
                        localizedString("\u5efa\u8bae", "Idea", composer, 54)
                    ))
            for (choice in choices) {
                // If state holds "sync", only the second chip is selected and uses the accent
                // color. A value matching no key leaves all three chips in the divider color.
                val selected = (state.value as String) == choice.key
                val outerColor = (if (selected) {
                    ColorPalette.accent
                } else {
                    dividerColor()
                })
                // Copying the key into a local makes each onClick lambda capture this iteration's
                // string.
                val key = choice.key
                // This cast runs during composition, so a read-only State fails as soon as the
                // slot composes, not on the first tap.
                val mutableState = state as MutableState<Any?>
                // A 999dp corner radius is clamped to half the chip's height, which gives each
                // chip fully rounded ends.
                Surface(onClick = { mutableState.value = key }, shape = RoundedCornerShape(999.dp), color = (outerColor))
                {
                    // The chip body receives the whole choice and the selection flag, so it can
                    // style its text to match the outer color.
                    SubscriptionContent(choice, selected)
                }
            }
        }
        } else if (slotIndex == 16) {
            val composer = p2 as Composer
            // The row gets an icon, a title, a subtitle, one of two trailing markers chosen by the
            // flag, and a click handler that inverts the flag. For example, false shows "+", a tap
            // stores true, and the recomposed row shows the other marker.
            SettingsRow(
                AssistantIcon.More,
                localizedString("\u66f4\u591a\u8bbe\u7f6e", "More settings", composer, 54),
                localizedString(
                    "\u5f55\u97f3\u504f\u597d\u3001\u6743\u76ca\u3001\u9ad8\u7ea7\u4e0e\u6cd5\u5f8b\u6761\u6b3e",
                    "Recording, perks, advanced, and legal",
                    composer,
                    54
                ),
                if (state.value as Boolean) {
                    "\u2212"
                } else {
                    "+"
                },
                { (state as MutableState<Boolean>).value = !(state.value as Boolean) }
            )
        } else if (slotIndex == 17) {
            val composer = p2 as Composer
            val text = state.value as String
            Text(
                text = text,
                color = (tertiaryTextColor()),
                style = MaterialTheme.typography.bodySmall
            )
        } else if (slotIndex == 18) {
            val composer = p2 as Composer
            // The label names the action to take next, so true shows resume and false shows pause.
            // Unlike the other labels, it is drawn in the accent color.
            val label = if (state.value as Boolean) {
                StringResources.getString(R.string.resume, composer)
            } else {
                StringResources.getString(R.string.pause, composer)
            }
            Text(text = label, color = accentTextColor())
        } else {
            val composer = p2 as Composer
            // Every slotIndex not matched above, including negative values and anything past 18,
            // ends up here. The flag comes from readFlag, not from state.value.
            val label = (if (readFlag(state as MutableState<Boolean>)) {
                localizedString("\u53d6\u6d88", "Cancel", composer, 54)
            } else {
                localizedString("\u65b0\u5efa\u8bdd\u9898", "New topic", composer, 54)
            })
            Text(text = label)
        }
    }
}
