/*
 * Serializable send-code response whose fields all have defaults, so JSON missing any of them
 * still decodes.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SendCodeResult(
    val sent: Boolean = false,
    val channel: String = "",
    val devCode: String? = null
)
