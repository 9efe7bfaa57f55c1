/*
 * Serializable speaker entry pairing a label with an optional contact and names; missing fields
 * decode to their defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteSpeakerDto(
    val speakerLabel: String = "",
    val contactId: String? = null,
    val displayName: String? = null,
    val contactName: String? = null,
    val resolvedName: String = "",
)
