/*
 * Event that reports a quick-emoji reply being added to or removed from a message, built through
 * two factories. createForAdd sets only the message id and leaves comment null. createForRemove
 * also carries the QuickCommentOption being removed, so a receiver should read comment only when
 * add is false.
 */
package com.netease.android.flamingo.im.event

import com.netease.nimlib.sdk.msg.model.QuickCommentOption

/**
 * 快捷表情回复增加，删除事件(当切换到其他页面或者该消息不在会话中，需要使用此事件)
 */
class EmjReplyChangeNotInChatEvent {
    //true: 添加, false: 删除
    var add: Boolean = false
    //消息id
    var msgId: String? = null
    //快捷表情
    var comment: QuickCommentOption? = null

    companion object {
        fun createForAdd(msgId: String): EmjReplyChangeNotInChatEvent {
            val event = EmjReplyChangeNotInChatEvent()
            event.add = true
            event.msgId = msgId
            return event
        }

        fun createForRemove(
            msgId: String,
            comment: QuickCommentOption
        ): EmjReplyChangeNotInChatEvent {
            val event = EmjReplyChangeNotInChatEvent()
            event.add = false
            event.msgId = msgId
            event.comment = comment
            return event
        }
    }
}
