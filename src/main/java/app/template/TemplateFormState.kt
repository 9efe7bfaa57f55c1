package app.template

/**
 * Form state for a template.
 */
data class TemplateFormState(
    val name: String = "",
    val description: String = "",
    val category: String = "custom",
    val prompt: String = ""
)
