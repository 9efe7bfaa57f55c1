/*
 * Serializable offer record whose defaults let decoding succeed when any field is absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EduOfferDto(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    val eligibility: String? = null,
    val credits: Int = 0,
)
