@file:JvmName("Haptics")

package app.assistant

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/** HapticFeedback's method takes a value class, under a name Java can't write; Java calls this with the type's number. */
fun perform(feedback: HapticFeedback, type: Int) = feedback.performHapticFeedback(HapticFeedbackType(type))
