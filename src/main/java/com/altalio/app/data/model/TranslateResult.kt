package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** 翻译响应。 */
@Serializable
data class TranslateResult(
    val translated: Int = 0,
    val targetLanguage: String? = null,
    val segments: List<SegmentDto> = emptyList(),
)
