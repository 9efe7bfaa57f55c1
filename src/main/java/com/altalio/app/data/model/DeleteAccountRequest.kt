package com.altalio.app.data.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * 删除账号请求。
 */
@Serializable
data class DeleteAccountRequest(
    val password: String,
    @EncodeDefault val confirm: String = "DELETE",
)
