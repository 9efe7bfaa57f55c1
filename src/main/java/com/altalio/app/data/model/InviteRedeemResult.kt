package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * 邀请码兑换结果
 */
@Serializable
data class InviteRedeemResult(
    val rewardCredits: Int = 0,
    val balance: Int = 0,
    val inviterId: String? = null
)
