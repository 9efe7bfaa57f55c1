package app.template

import androidx.compose.runtime.MutableState

internal class StateSetter(private val target: MutableState<Any?>, private val kind: Int) : Function1<Any?, Unit> {
	// Kind 0 stores the whole template form; every other kind stores a text value.
	public override operator fun invoke(it: Any?) {
		// A value of the wrong type, or null, makes the cast throw.
		if (kind == 0) target.value = it as TemplateFormState else target.value = it as String
	}
}
