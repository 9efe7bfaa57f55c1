/*
 * Serializable result with one optional updatedAt string, which is null when absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SyncStateResult(
    val updatedAt: String? = null,
)
