package com.netease.android.flamingo.im.event

/**
 * 表情回复中某个回复人的名字被点击
 * @property yunxinId 回复人的云信 id
 */
data class MsgEmojiReplyNameEvent(val yunxinId: String?)
