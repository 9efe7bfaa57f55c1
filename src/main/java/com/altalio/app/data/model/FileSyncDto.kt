/*
 * Holds one file's sync state as a serializable value; since every property has a default,
 * decoding succeeds even when the input omits keys.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * With the default Json settings, values equal to their defaults, such as status "pending" or size
 * 0, are left out when encoding.
 */
@Serializable
data class FileSyncDto(
    val id: String = "",
    val fileId: String = "",
    val fileName: String? = null,
    val kind: String = "attachment",
    val etag: String? = null,
    val size: Long = 0,
    val bytesUploaded: Long = 0,
    val status: String = "pending",
    val retryCount: Int = 0,
    val storageProvider: String? = null,
    val storageKey: String? = null,
    val storageUrl: String? = null,
    val isDeleted: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
