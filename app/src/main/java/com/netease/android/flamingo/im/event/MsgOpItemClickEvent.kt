package com.netease.android.flamingo.im.event

import com.netease.android.flamingo.im.bean.ChatMsgItem

/**
 * 消息操作弹窗中某一操作项被点击
 * @property type 操作类型（MsgOperateDialog 中的操作常量）
 * @property item 被操作的消息
 */
data class MsgOpItemClickEvent(val type: Int, val item: ChatMsgItem)
