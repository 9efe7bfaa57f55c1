/*
 * Holds the result text and status of one template generation.
 */
package app.template

data class TemplateGenerateOutcome(
    val result: String,
    val generatedNoteId: String?,
    val message: GenerationStatus,
    val quotaExceeded: Boolean,
    val errorDetail: String?
)
