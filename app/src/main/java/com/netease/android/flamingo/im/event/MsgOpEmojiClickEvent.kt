package com.netease.android.flamingo.im.event

import com.netease.android.flamingo.im.bean.ChatMsgItem

/**
 * 消息操作弹窗或表情回复中某个表情被点击
 * @property emjId 表情 id
 * @property item 被回复的消息
 */
data class MsgOpEmojiClickEvent(val emjId: Long, val item: ChatMsgItem)
