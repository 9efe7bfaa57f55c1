/*
 * Everything runs through one callable that switches on an integer, so a single class can serve as
 * several lambdas. Its return type depends on the branch: Unit after setting semantics, Boolean
 * for the sample predicates and String for the key. The text field acts as a content description,
 * a metric id, a source id to exclude or a key prefix, depending on the branch.
 */
package app.auth

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.data.local.SyncOpDto
import app.ui.note.ChildClassroomMetricSample
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/** Shared lambda body chosen by [variant]: semantics setters, sample filters and a key builder. */
class SemanticsSetter(private val text: String?, private val variant: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // The argument is cast per variant, so a wrong type throws ClassCastException. Variants 0
        // and 1 set only the description; 2–6 and 9 set the Button role before it; 10 sets the
        // description and then the Image role.
        when (variant) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // orEmpty turns null text into an empty description, so the call does not throw.
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            3 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            4 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            5 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            6 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            7 -> {
                val sample = arg as ChildClassroomMetricSample
                // The values are compared with ==, so null text is compared without throwing.
                return sample.metricId == text
            }
            8 -> {
                val sample = arg as ChildClassroomMetricSample
                // Null text keeps every sample. Otherwise, samples whose sourceId equals text are
                // dropped: with text "a", sourceId "a" is removed and "b" is kept.
                return text == null || sample.sourceId != text
            }
            9 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text.orEmpty()
                return Unit
            }
            10 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = text.orEmpty()
                receiver.role = Role.Image
                return Unit
            }
            else -> {
                // Any variant outside 0–10, including a negative one, lands here.
                val op = arg as SyncOpDto
                // For example, text "sync" with id 7 gives "sync_7". Null text becomes the prefix
                // "null".
                return text + "_" + op.id
            }
        }
    }
}
