/*
 * Factory functions that build MessageEvent instances for read, unread, red-flag and delete
 * actions, grouped by the scope they target. SingleEvent fills only mailId. ThreadEvent fills only
 * the conversation id. SingleInThreadEvent and ThreadToSingleEvent fill both. MailEventPoster
 * calls these builders and then posts the result on a channel chosen by group.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

@Keep
object MailEventBuilder {

    /**
     * Each event here leaves aggregatesId null, so receivers identify the mail by mailId alone.
     */
    object SingleEvent {

        fun newSingleMessageReadEvent(mailID: String): MessageEvent {
            return MessageEvent(mailID, MessageEventType.MARK_READ)
        }

        fun newSingleMessageUnReadEvent(mailID: String): MessageEvent {
            return MessageEvent(mailID, MessageEventType.MARK_UNREAD)
        }

        fun newSingleMessageMarkRedFlag(mailID: String): MessageEvent {
            return MessageEvent(mailID, MessageEventType.MARK_RED_FLAG)
        }

        fun newSingleMessageMarkUnRedFlag(mailID: String): MessageEvent {
            return MessageEvent(mailID, MessageEventType.CANCEL_RED_FLAG)
        }

        fun newDeleteEvent(mailID: String): MessageEvent {
            return MessageEvent(mailID, MessageEventType.DELETE)
        }
    }

    /**
     * The mailId is an empty string and the conversation id goes into aggregatesId. MessageEvent
     * equality ignores aggregatesId, so a MARK_READ event for conversation 1 equals one for
     * conversation 2.
     */
    object ThreadEvent {

        fun newThreadMsgReadEvent(convID: Long): MessageEvent {
            // aggregatesId is not a constructor parameter, so it has to be set on the instance
            // after construction.
            val messageEvent = MessageEvent("", MessageEventType.MARK_READ)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newThreadMsgUnReadEvent(convID: Long): MessageEvent {
            val messageEvent = MessageEvent("", MessageEventType.MARK_UNREAD)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newThreadMsgMarlRedFlag(convID: Long): MessageEvent {
            val messageEvent = MessageEvent("", MessageEventType.MARK_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newThreadMsgCancelRedFlag(convID: Long): MessageEvent {
            val messageEvent = MessageEvent("", MessageEventType.CANCEL_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newThreadDelete(convID: Long): MessageEvent {
            val messageEvent = MessageEvent("", MessageEventType.DELETE)
            messageEvent.aggregatesId = convID
            return messageEvent
        }
    }

    /**
     * These events carry both the mail id and its conversation id.
     */
    object SingleInThreadEvent {

        fun newReadEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_READ)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newUnReadEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_UNREAD)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newMarRedEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newCancelRedEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.CANCEL_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }
    }

    /**
     * Each event here has the same fields as the matching SingleInThreadEvent one. Receivers can
     * only tell them apart by the channel that MailEventPoster.ThreadToSingle posts them on.
     */
    object ThreadToSingleEvent {
        fun newCancelMarkFlagEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.CANCEL_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        /**
         * Cancelling read produces a MARK_UNREAD event, and no separate event type exists for it.
         */
        fun newCancelReadEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_UNREAD)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newMarkFlagEvent(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_RED_FLAG)
            messageEvent.aggregatesId = convID
            return messageEvent
        }

        fun newMarkRead(mailID: String, convID: Long): MessageEvent {
            val messageEvent = MessageEvent(mailID, MessageEventType.MARK_READ)
            messageEvent.aggregatesId = convID
            return messageEvent
        }
    }
}
