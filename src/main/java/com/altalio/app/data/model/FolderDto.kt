package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** A folder of the note list: a topic seen as the list shows it. */
@Serializable
data class FolderDto(
    val id: String,
    val name: String,
)
