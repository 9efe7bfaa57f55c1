/*
 * Serializable wrapper whose only property is the invite code string.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteRedeemRequest(
    val code: String
)
