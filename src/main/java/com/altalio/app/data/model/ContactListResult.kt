/*
 * Serializable wrapper for a contact list; a missing contacts field decodes as an empty list.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactListResult(
    val contacts: List<ContactDto> = emptyList()
)
