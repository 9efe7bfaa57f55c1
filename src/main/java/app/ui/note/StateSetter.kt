/*
 * Stores the value it is called with into one shared MutableState, using the integer selector to
 * pick the cast that value must pass first. Most selectors expect a non-null String. Selector 2
 * expects a Boolean, 13 an Int, 0 and 11 nullable types, and any selector above 28 a
 * TemplateFormState. A value of the wrong type, or null where the cast is non-null, throws before
 * the state changes.
 */
package app.ui.note

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.model.SelectedValue
import app.send.SendProgress
import app.template.TemplateFormState
import app.ui.effect.StateDisposableResult

// Callback that stores the received value in [state]; [selector] picks the expected value type.
class StateSetter(val state: MutableState<Any?>, val selector: Int) : (Any?) -> Any? {
    /**
     * Selector 10 is the only branch that returns something other than Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> state.value = value as SelectedValue?
            1 -> state.value = value as String
            2 -> state.value = value as Boolean
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> {
                // The cast only checks the argument's type. The state is not written, and the
                // returned StateDisposableResult wraps the state with the fixed value 1.
                value as DisposableEffectScope
                return StateDisposableResult(state, 1)
            }
            11 -> state.value = value as SendProgress?
            12 -> state.value = value as String
            13 -> state.value = value as Int
            14 -> state.value = value as String
            15 -> state.value = value as String
            16 -> state.value = value as String
            17 -> state.value = value as String
            18 -> state.value = value as String
            19 -> state.value = value as String
            20 -> state.value = value as String
            21 -> state.value = value as String
            22 -> state.value = value as String
            23 -> state.value = value as String
            24 -> state.value = value as String
            25 -> state.value = value as String
            26 -> state.value = value as String
            27 -> state.value = value as String
            28 -> state.value = value as String
            else -> state.value = value as TemplateFormState
        }
        return Unit
    }
}
