package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * 邀请统计（我的邀请码 + 累计邀请人数 + 累计返币）
 */
@Serializable
data class InviteStatsResult(
    val code: String,
    val invitedCount: Int = 0,
    val rewardCredits: Int = 0
)
