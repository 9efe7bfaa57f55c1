/*
 * Serializable wrapper holding one invite code string as its only field.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteCodeResult(
    val code: String
)
