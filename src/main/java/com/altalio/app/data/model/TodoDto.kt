/*
 * Holds one to-do item for kotlinx.serialization; missing optional keys decode to null, and
 * missing priority, status and bucket take fixed defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Dates stay as raw strings; nothing here parses or checks them.
 */
@Serializable
data class TodoDto(
    val id: String,
    val noteId: String? = null,
    val title: String,
    val description: String? = null,
    val dueDate: String? = null,
    val priority: String = "medium",
    val status: String = "pending",
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val bucket: String = "now",
)
