package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** A web page clipped on the device, sent to be saved as a note. */
@Serializable
data class LinkClipRequest(
    val url: String,
    val title: String? = null,
    val content: String? = null,
    val description: String? = null,
    val image: String? = null,
    val mediaUrl: String? = null,
    val platform: String? = null,
)
