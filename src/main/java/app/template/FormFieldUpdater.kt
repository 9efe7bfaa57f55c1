/*
 * Copies state with one field replaced by the typed value, chosen by kind (0 name, 1 description,
 * 2 category, otherwise prompt), and passes the copy to callback.
 */
package app.template

internal class FormFieldUpdater(
    private val callback: (TemplateFormState) -> Unit,
    private val state: TemplateFormState,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> callback(state.copy(name = value))
            1 -> callback(state.copy(description = value))
            2 -> callback(state.copy(category = value))
            else -> callback(state.copy(prompt = value))
        }
    }
}
