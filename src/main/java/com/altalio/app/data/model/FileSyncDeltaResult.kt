package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** One page of file sync changes; [cursor] and [hasMore] drive paging. */
@Serializable
data class FileSyncDeltaResult(
    val items: List<FileSyncDto> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = false,
    val serverTime: String? = null,
)
