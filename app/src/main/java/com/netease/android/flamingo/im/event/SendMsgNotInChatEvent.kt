package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 发送消息，不在聊天界面
 */
data class SendMsgNotInChatEvent(val messages: List<IMMessage>?)
