/*
 * Broadcasts a MessageEvent on LiveEventBus when a message in the detail view is acted on, and
 * picks the channel by whether the message is a thread message. Thread messages go to
 * "AGGREGATES_MESSAGE_ACTION" with convId as aggregatesId. For CoreMail accounts that event also
 * lists the ids of the thread's messages; for other accounts it does not. Any other message goes
 * to "MESSAGE_ACTION" with only its id and the event type.
 */
package com.netease.android.flamingo.mail.message.detail.messagedetail

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.jeremyliao.liveeventbus.LiveEventBus

object MsgDetailEventHelper {

    fun postEventInMessageDetail(messageListModel: MessageListModel, eventType: MessageEventType) {
        if (messageListModel.isThreadMessage()) {      //若是聚合邮件
            // For a non-CoreMail thread, the event names the conversation only and leaves
            // mailIdList unset.
            if (!AccountManager.isCoreMailAccount()) {
                MessageEvent(messageListModel.id, eventType).apply {
                    aggregatesId = messageListModel.convId
                    if (AppContext.isDebug) {
                        Log.d("msg_event", "发送HMail通知事件$this  convId:${messageListModel.convId}")
                    }
                }.let { event ->
                    LiveEventBus.get<Any>("AGGREGATES_MESSAGE_ACTION").post(event)
                }
            } else {                                 //若是CoreMail
                MessageEvent(
                    messageListModel.id, eventType
                ).apply {
                    aggregatesId = messageListModel.convId
                    val threadMessages = messageListModel.threadMessages
                    // Copies each thread message id in order, so a thread holding messages a and b
                    // yields [a, b]. A null threadMessages gives null, and an empty one gives an
                    // empty list.
                    mailIdList = if (threadMessages != null) {
                        ArrayList<String>().apply {
                            for (i in threadMessages) {
                                this.add(i.id)
                            }
                        }
                    } else {
                        null
                    }
                    if (AppContext.isDebug) {
                        Log.d("msg_event", "发送CoreMail通知事件$this")
                    }
                }.let { event ->
                    LiveEventBus.get<Any>("AGGREGATES_MESSAGE_ACTION").post(event)
                }
            }
        } else {                                        //若是普通邮件
            // Plain messages carry no convId and no id list.
            MessageEvent(messageListModel.id, eventType).let {
                LiveEventBus.get<Any>("MESSAGE_ACTION").post(it)
            }
        }
    }

}
