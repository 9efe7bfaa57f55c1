/*
 * Holds one contact record for kotlinx serialization, with pin and archive flags, an integer
 * version and timestamps kept as strings.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when any field is missing from the
 * input.
 */
@Serializable
data class ContactDto(
    val id: String = "",
    val name: String = "",
    val photo: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val remark: String? = null,
    val isPinned: Boolean = false,
    val isArchived: Boolean = false,
    val pinTime: Long? = null,
    val version: Int = 0,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
