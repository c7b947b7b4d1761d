package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 删除消息事件(当切换到其他页面或者该消息不在会话中，需要使用此事件)
 */
data class DeleteMsgNotInChatEvent(val messages:List<IMMessage>?)
