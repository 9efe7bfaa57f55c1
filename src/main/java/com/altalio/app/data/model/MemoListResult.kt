package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The memos, under "items" as in every list result. */
@Serializable
data class MemoListResult(
    @SerialName("items") val memos: List<MemoDto> = emptyList(),
    val total: Int = 0,
)
