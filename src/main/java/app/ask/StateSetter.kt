/*
 * One callable stores its argument into a shared MutableState, and the kind code picks the cast
 * and any transform. Most kinds store the cast value unchanged. Kind 3 instead takes the argument
 * as a DisposableEffectScope and returns a BillingDisposable over the state without writing it. A
 * null or mistyped argument throws ClassCastException, because none of the casts is nullable.
 */
package app.ask

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.billing.BillingDisposable
import app.ui.note.LANGUAGES

/** Shared callback that writes its argument into [state]; [kind] selects the conversion. */
class StateSetter(private val state: MutableState<Any?>, private val kind: Int) :
  (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> state.value = value as String
      1 -> state.value = value as Int
      2 -> state.value = value as String
      3 -> {
        // DisposableEffect body
        value as DisposableEffectScope
        return BillingDisposable(state, 0)
      }
      4 -> state.value = value as String
      5 -> state.value = value as String
      6 -> state.value = value as String
      // Keeps only the digits, up to three of them: "a1b2c34" becomes "123", and input with no
      // digits stores an empty string.
      7 -> state.value = (value as String).filter { it.isDigit() }.take(3)
      8 -> state.value = value as String
      9 -> state.value = value as String
      10 -> state.value = value as IntSize
      11 -> state.value = value as String
      12 -> state.value = value as String
      13 -> state.value = value as String
      14 -> state.value = value as String
      15 -> state.value = value as String
      16 -> state.value = value as String
      17 -> state.value = value as String
      18 -> state.value = value as String
      19 -> state.value = value as String
      20 -> state.value = value as String
      21 -> state.value = (value as String).uppercase()
      22 -> state.value = value as Int
      23 -> state.value = value as String
      24 -> state.value = value as String
      25 -> state.value = value as String
      26 -> state.value = value as String
      27 -> {
        LANGUAGES
        state.value = value as String
      }
      else -> {
        LANGUAGES
        // Every kind above 27 or below 0 expects a range here.
        state.value = value as ClosedRange<*>
      }
    }
    // Every kind except 3 returns Unit.
    return Unit
  }
}
