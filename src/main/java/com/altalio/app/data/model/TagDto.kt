/*
 * Holds one tag for kotlinx serialization; color and createdAt may be missing on decode and then
 * default to null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TagDto(
    val id: String,
    val name: String,
    val color: String? = null,
    val createdAt: String? = null,
)
