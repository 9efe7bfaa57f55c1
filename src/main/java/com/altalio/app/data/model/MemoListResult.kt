package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MemoListResult(
    val items: List<MemoDto> = emptyList(),
    val total: Int = 0,
)
