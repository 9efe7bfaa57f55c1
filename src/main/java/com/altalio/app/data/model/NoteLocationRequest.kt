/*
 * Mirrors NoteLocationDto's three nullable fields, each of which defaults to null when omitted.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteLocationRequest(
    val lat: Double? = null,
    val lng: Double? = null,
    val address: String? = null,
)
