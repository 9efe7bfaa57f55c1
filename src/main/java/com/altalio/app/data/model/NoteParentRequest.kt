/*
 * Serializes a required, non-null parent identifier under the serial name parent_id.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteParentRequest(
    @SerialName("parent_id") val parentId: String,
)
