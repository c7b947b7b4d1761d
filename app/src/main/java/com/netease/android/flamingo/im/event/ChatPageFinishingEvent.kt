package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 会话页即将关闭事件
 * @property sessionId  sessionId
 * @property sessionType sessionType
 */
data class ChatPageFinishingEvent(val sessionId: String?, val sessionType: SessionTypeEnum?)
