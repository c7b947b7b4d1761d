package com.netease.android.flamingo.im.event

import com.netease.android.flamingo.im.bean.EmojiReplyEntity

/**
 * 表情回复的"更多"被点击
 * @property replies 每个表情 id 下的回复
 */
data class MsgEmojiReplyMoreEvent(val replies: MutableMap<Long, MutableList<EmojiReplyEntity>>?)
