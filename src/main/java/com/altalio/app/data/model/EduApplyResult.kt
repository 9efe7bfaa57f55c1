/*
 * Serializable result holding granted and balance integers, each decoding to zero when absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EduApplyResult(
    val granted: Int = 0,
    val balance: Int = 0
)
