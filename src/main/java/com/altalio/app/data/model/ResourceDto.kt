package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** A file held on the device for a document: url is its local file URL. */
@Serializable
data class ResourceDto(
    val id: String,
    val url: String,
)
