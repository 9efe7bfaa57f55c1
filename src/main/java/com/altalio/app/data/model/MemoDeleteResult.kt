/*
 * Models a serializable response holding one optional deleted string.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * The null default lets decoding succeed when the deleted key is missing.
 */
@Serializable
data class MemoDeleteResult(val deleted: String? = null)
