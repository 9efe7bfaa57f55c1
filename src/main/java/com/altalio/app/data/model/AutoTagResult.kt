/*
 * Decodes tag JSON; every field has a default, so missing keys still decode.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AutoTagResult(
    val items: List<TagDto> = emptyList(),
    val added: List<TagDto> = emptyList(),
    val total: Int = 0,
    val remaining: Int? = null,
)
