/*
 * Describes one preset AI action: prompt, output type and icon.
 */
package app.notes.ui2

import app.legal.AssistantIcon

internal data class QuickAction(
    val id: String,
    val title: String,
    val prompt: String,
    val outputType: String,
    val glyph: AssistantIcon,
)
