/*
 * Serializable record for one topic's text, ordering, timestamps and display settings.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id and title; absent properties take these defaults.
 */
@Serializable
data class TopicDto(
    val id: String,
    val title: String,
    val description: String? = null,
    val sortOrder: Int = 0,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val listStyle: String = "list",
    val sortType: String = "updated",
    val displayMode: String = "default"
)
