package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 本端修改了会话置顶状态
 * @property sessionId  sessionId
 * @property sessionType sessionType
 */
data class StickTopChangeEvent(val sessionId: String, val sessionType: SessionTypeEnum)
