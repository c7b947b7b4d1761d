package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

/**
 * Ratios are Int, so no fractional part of a rate is kept.
 */
data class TeamEdmPanelModel(
    val sendCount: Int, // 发送数
    val arriveCount: Int, // 到达数
    val arriveRatio: Int, // 到达率
    val readNum: Int, // 阅读数
    val readRatio: Int, // 阅读率
    val replyCount: Int, // 回复数
    val unsubscribeCount: Int, // 退订数
    val traceCount: Int, // 邮件轨迹数量
) : BaseModel
