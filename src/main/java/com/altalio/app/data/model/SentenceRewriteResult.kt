/*
 * Serializable pair of original and rewritten text, each defaulting to empty when missing.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SentenceRewriteResult(
    val original: String = "",
    val rewritten: String = "",
)
