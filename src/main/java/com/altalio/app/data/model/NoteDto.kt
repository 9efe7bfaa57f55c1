package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails if it is missing; other absent keys fall back to null,
 * "general", "draft", false or empty lists. The audioUrl and audio_url keys fill two separate
 * fields, so a payload may set either one.
 */
@Serializable
data class NoteDto(
    val id: String,
    val uid: String? = null,
    val version: Int? = null,
    val clientRequestId: String? = null,
    val dataCategory: String? = null,
    val dataLayer: String? = null,
    val storageBucket: String? = null,
    val classificationMode: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val rawText: String? = null,
    val cleanText: String? = null,
    val noteType: String = "general",
    val audioUrl: String? = null,
    @SerialName("audio_url") val audioUrlSnake: String? = null,
    val status: String = "draft",
    val audioDuration: Int? = null,
    val isPinned: Boolean = false,
    val isArchived: Boolean = false,
    val isTrashed: Boolean = false,
    val topicId: String? = null,
    val source: String? = null,
    val tags: List<String> = emptyList(),
    val segments: List<SegmentDto> = emptyList(),
    val markers: List<AudioMarkerDto> = emptyList(),
    val todos: List<TodoDto> = emptyList(),
    val attachments: List<AttachmentDto> = emptyList(),
    val documents: List<DocumentDto> = emptyList(),
    val links: List<LinkDto> = emptyList(),
    val aiResults: List<AiActionResultDto> = emptyList(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val summaryPromptId: String? = null,
    val parentId: String? = null,
    val publishUrl: String? = null,
    val events: List<CalendarEventDto> = emptyList(),
    val location: NoteLocationDto? = null,
    val weather: NoteWeatherDto? = null
)
