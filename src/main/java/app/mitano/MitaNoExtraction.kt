/*
 * Fields decoded from page extraction JSON, each optional and null when absent from the payload.
 */
package app.mitano

import kotlinx.serialization.Serializable

@Serializable
data class MitaNoExtraction(
    val title: String? = null,
    val content: String? = null,
    val description: String? = null,
    val mediaUrl: String? = null,
    val image: String? = null,
    val type: String? = null,
)
