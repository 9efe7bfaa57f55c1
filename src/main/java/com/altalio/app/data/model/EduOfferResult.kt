/*
 * Serializable pair of flags plus an optional offer; absent fields decode as false or null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EduOfferResult(
    val enabled: Boolean = false,
    val redeemed: Boolean = false,
    val offer: EduOfferDto? = null,
)
