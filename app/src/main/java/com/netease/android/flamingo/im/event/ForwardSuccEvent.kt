package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 转发成功（或开始转发）事件，带上已转发的消息
 */
data class ForwardSuccEvent(val forwardedMsgList: List<IMMessage>)
