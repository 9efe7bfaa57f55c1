/*
 * Wraps a list of tags with a count; total is passed separately, so it need not equal items.size.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TagListResult(
    val items: List<TagDto>,
    val total: Int,
)
