/*
 * Builds MessageEvents through MailEventBuilder and posts them on LiveEventBus channels keyed by
 * string, with one key per scope. These scopes are single mail, whole thread, mail inside a
 * thread, and thread-to-single. A caller picks the nested object that matches the scope. Read and
 * flag helpers that take a Boolean choose the builder, and each nested object's post method
 * chooses the channel.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

import com.jeremyliao.liveeventbus.LiveEventBus

@Keep
object MailEventPoster {

    /**
     * Its post is public, so any MessageEvent can be sent on "MESSAGE_ACTION", including types
     * that have no builder here.
     */
    object SingleMessageEvent {

        fun post(event: MessageEvent) {
            // Subscribers have to observe the exact same key string to receive these events.
            LiveEventBus.get<Any>("MESSAGE_ACTION").post(event)
        }

        fun postReadEvent(mailID: String) {
            post(MailEventBuilder.SingleEvent.newSingleMessageReadEvent(mailID))
        }

        fun postUnReadEvent(mailID: String) {
            post(MailEventBuilder.SingleEvent.newSingleMessageUnReadEvent(mailID))
        }

        fun postRedFlagEvent(mailID: String) {
            post(MailEventBuilder.SingleEvent.newSingleMessageMarkRedFlag(mailID))
        }

        fun postUnRedFlagEvent(mailID: String) {
            post(MailEventBuilder.SingleEvent.newSingleMessageMarkUnRedFlag(mailID))
        }

        fun postDeleteEvent(mailId: String) {
            post(MailEventBuilder.SingleEvent.newDeleteEvent(mailId))
        }
    }

    /**
     * Thread-wide events go on "AGGREGATES_MESSAGE_ACTION" with an empty mailId and the thread id
     * in aggregatesId.
     */
    object PostThreadEvent {

        private fun post(event: MessageEvent) {
            LiveEventBus.get<Any>("AGGREGATES_MESSAGE_ACTION").post(event)
        }

        /**
         * Only this Boolean entry point is public for read state. For example, read=false routes
         * to the MARK_UNREAD builder.
         */
        fun postReadStatus(threadID: Long, read: Boolean) {
            if (read) {
                postReadEvent(threadID)
            } else {
                postUnReadEvent(threadID)
            }
        }

        private fun postReadEvent(threadID: Long) {
            post(MailEventBuilder.ThreadEvent.newThreadMsgReadEvent(threadID))
        }

        private fun postUnReadEvent(threadID: Long) {
            post(MailEventBuilder.ThreadEvent.newThreadMsgUnReadEvent(threadID))
        }

        fun postRedFlagEvent(threadID: Long) {
            post(MailEventBuilder.ThreadEvent.newThreadMsgMarlRedFlag(threadID))
        }

        fun postUnRedFlagEvent(thread: Long) {
            post(MailEventBuilder.ThreadEvent.newThreadMsgCancelRedFlag(thread))
        }

        fun postDeleteEvent(threadID: Long) {
            post(MailEventBuilder.ThreadEvent.newThreadDelete(threadID))
        }
    }

    /**
     * Events for one mail inside a thread go on "AGGREGATES_MESSAGE_ACTION_SINGLE".
     */
    object SingleInThread {

        private fun post(event: MessageEvent) {
            LiveEventBus.get<Any>("AGGREGATES_MESSAGE_ACTION_SINGLE").post(event)
        }

        fun postReadEvent(threadID: Long, mailID: String, read: Boolean) {
            if (read) {
                postReadEvent(threadID, mailID)
            } else {
                postUnReadEvent(threadID, mailID)
            }
        }

        private fun postReadEvent(threadID: Long, mailID: String) {
            post(MailEventBuilder.SingleInThreadEvent.newReadEvent(mailID, threadID))
        }

        private fun postUnReadEvent(threadID: Long, mailID: String) {
            post(MailEventBuilder.SingleInThreadEvent.newUnReadEvent(mailID, threadID))
        }

        fun postRedFlagEvent(threadID: Long, mailID: String) {
            post(MailEventBuilder.SingleInThreadEvent.newMarRedEvent(mailID, threadID))
        }

        fun postUnRedFlagEvent(threadID: Long, mailID: String) {
            post(MailEventBuilder.SingleInThreadEvent.newCancelRedEvent(mailID, threadID))
        }

        /**
         * No builder exists for this case, so the DELETE event is built inline in the same shape,
         * with mailId and aggregatesId both set.
         */
        fun postDelete(threadID: Long, mailId: String) {
            val messageEvent = MessageEvent(mailId, MessageEventType.DELETE)
            messageEvent.aggregatesId = threadID
            post(messageEvent)
        }
    }

    /**
     * Events go on "AGGREGATES_CHANGE_TO_SINGLE" and carry both the conversation id and the mail
     * id.
     */
    object ThreadToSingle {

        private fun post(event: MessageEvent) {
            LiveEventBus.get<Any>("AGGREGATES_CHANGE_TO_SINGLE").post(event)
        }

        /**
         * The if expression picks the event before posting. For example, read=false yields
         * MARK_UNREAD through newCancelReadEvent.
         */
        fun postReadEvent(convId: Long, mailID: String, read: Boolean) {
            post(
                if (read) {
                    MailEventBuilder.ThreadToSingleEvent.newMarkRead(mailID, convId)
                } else {
                    MailEventBuilder.ThreadToSingleEvent.newCancelReadEvent(mailID, convId)
                }
            )
        }

        /**
         * flag=true posts MARK_RED_FLAG, and flag=false posts CANCEL_RED_FLAG.
         */
        fun postRedFlagEvent(convId: Long, mailID: String, flag: Boolean) {
            post(
                if (flag) {
                    MailEventBuilder.ThreadToSingleEvent.newMarkFlagEvent(mailID, convId)
                } else {
                    MailEventBuilder.ThreadToSingleEvent.newCancelMarkFlagEvent(mailID, convId)
                }
            )
        }
    }

    object CommendCompose {

        /**
         * This posts on the same "AGGREGATES_CHANGE_TO_SINGLE" key as ThreadToSingle, so both
         * share one set of subscribers.
         */
        private fun post(event: MessageEvent) {
            LiveEventBus.get<Any>("AGGREGATES_CHANGE_TO_SINGLE").post(event)
        }

        fun postCommendComposeFinish() {
        }
    }
}
