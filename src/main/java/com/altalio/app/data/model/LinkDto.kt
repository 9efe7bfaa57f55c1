/*
 * A link record for kotlinx.serialization in which only id and url are required; every other field
 * is nullable and defaults to null when its key is absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * createdAt and updatedAt are plain strings, so this class does not parse or check them as dates.
 */
@Serializable
data class LinkDto(
    val id: String,
    val noteId: String? = null,
    val url: String,
    val title: String? = null,
    val description: String? = null,
    val contentText: String? = null,
    val image: String? = null,
    val favicon: String? = null,
    val htmlCachePath: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val type: String? = null
)
