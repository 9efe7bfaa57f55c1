/*
 * Generic serializable response envelope: required code, message defaulting to "success", nullable
 * data payload.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: Int,
    val message: String = "success",
    val data: T? = null,
)
