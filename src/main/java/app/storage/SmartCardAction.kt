package app.storage

import kotlinx.serialization.Serializable

/**
 * One AI action of the smart-card catalog: the built-in ones and the user's own, which are stored
 * as JSON under "smart_cards"/"custom_cards".
 */
@Serializable
data class SmartCardAction(
    val id: String,
    val title: String,
    val icon: String,
    val description: String,
    val prompt: String,
    val outputType: String,
    val sortIndex: Int = 0,
    val isPinned: Boolean = false,
)
