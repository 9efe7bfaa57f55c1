package app.auth

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.data.local.SyncOpDto
import app.ui.note.ChildClassroomMetricSample
import j1.r_2

/** Shared lambda body chosen by [variant]: semantics setters, sample filters and a key builder. */
class SemanticsSetter(private val text: String?, private val variant: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // The argument is cast per variant, so a wrong type throws ClassCastException. Variants 0
        // and 1 call only r_2.d; 2–6 and 9 call r_2.f with 0 before r_2.d; 10 calls r_2.d then
        // r_2.f with 5.
        when (variant) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.d(receiver, text)
                return Unit
            }
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.d(receiver, text)
                return Unit
            }
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            3 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            4 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            5 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            6 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            // Matches the sample whose id equals text; a null text matches only a null id.
            7 -> {
                val sample = arg as ChildClassroomMetricSample
                return sample.id == text
            }
            // With a null text every sample passes; otherwise only samples outside group text do.
            8 -> {
                val sample = arg as ChildClassroomMetricSample
                return text == null || sample.groupId != text
            }
            9 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.f(receiver, 0)
                r_2.d(receiver, text)
                return Unit
            }
            10 -> {
                val receiver = arg as SemanticsPropertyReceiver
                r_2.d(receiver, text)
                r_2.f(receiver, 5)
                return Unit
            }
            else -> {
                val op = arg as SyncOpDto
                return text + "_" + op.id
            }
        }
    }
}
