package com.netease.android.flamingo.mail.message.receivermessage

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.event.ThumbCountEvent
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.event.MultiThreadsMessageEvent
import com.netease.android.flamingo.mail.message.receivermessage.defered.DeferedCreatedWindow
import com.jeremyliao.liveeventbus.LiveEventBus

object MessageEventDispatcher {

    /**
     * Holds the single MESSAGE_ACTION observer while its owner lives. The destroy callback
     * compares against it by identity.
     */
    private var actionMsgObserver: Observer<MessageEvent>? = null
    /**
     * Publicly visible and overwritten by each registerToDoAction call, so it only references the
     * most recent observer. Earlier instances stay subscribed through their own owners.
     */
    var todoObserver: Observer<TodoUpdateEvent>? = null

    /**
     * Handles per-mail events keyed by a single mailId. For example, CANCEL_RED_FLAG for a mail at
     * index 3 runs setRedFlag(false) and notifyItemChanged(3), then asks the host to trim its
     * red-flag filter.
     */
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage,
        iNewMessage:INewMessage
    ) {
        // Only the first call builds and subscribes the observer. Later calls return here while
        // that owner is alive; the field is cleared when the owner is destroyed.
        if (actionMsgObserver != null) return

        actionMsgObserver = Observer {
            when (it.eventType) {
                MessageEventType.CANCEL_RED_FLAG -> {
                    // 取消红旗
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    // -1 means the mail is not in the loaded list, so only the row update is
                    // skipped.
                    if (index != -1) {
                        val model = mailMessageAdapter.getItem(index)
                        model.setRedFlag(false)
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                    // Runs even when the mail was not found, so the filtered list is trimmed
                    // regardless.
                    trimFilterMessage.removeRedFlagMessageInFilter()
                }
                MessageEventType.MARK_RED_FLAG -> {
                    // 标记红旗
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    if (index != -1) {
                        mailMessageAdapter.getItem(index).setRedFlag(true)
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                }
                // MOVE and DELETE both drop the row. Later rows shift down, and each event looks
                // up its index again.
                MessageEventType.MOVE -> {
                    // 移动邮件
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    if (index != -1) {
                        val model = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.remove(index)
                    }
                }
                MessageEventType.DELETE -> {
                    // 删除邮件
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    if (index != -1) {
                        val model = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.remove(index)
                    }
                }
                MessageEventType.MARK_READ -> {
                    // 标记已读
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    if (index != -1) {
                        val model = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).flags.read = true
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                    // Like the red-flag case, this trim does not depend on the row being present.
                    // MARK_UNREAD triggers no trim.
                    trimFilterMessage.removeReadMessageInFilter()
                }
                MessageEventType.MARK_UNREAD -> {
                    // 标记未读
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                    if (index != -1) {
                        val model = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).flags.read = false
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                }
                MessageEventType.NEW_MSG_ARRIVE -> {
                    // The host decides whether new mail may be inserted now. Only then is the
                    // arriving mail fetched by id.
                    if(iNewMessage.canInsertNewMessage()){
                        iNewMessage.fetchNewMessageArrive(it.mailId)
                    }
                }
                else -> {}
            }
        }
        // Subscribes the freshly built observer to the owner. The extra lifecycle observer resets
        // the field on ON_DESTROY, so a later screen can register again.
        actionMsgObserver?.let {
            LiveEventBus.get("MESSAGE_ACTION", MessageEvent::class.java).observe(owner, it)
            // The identity check clears the field only if it still holds this same observer
            // instance.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && actionMsgObserver === it) actionMsgObserver = null
            })
        }
    }


    // 会话多封邮件的操作
    fun registerMultiThreads(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter
    ) {
        // Handles batch events for several threads. Each id in threadsIds is converted with toLong
        // and passed to updateMultiMessageState, whose lambda gets the row position and model.
        LiveEventBus.get(
            "AGGREGATES_MESSAGE_ACTION_MULTI_MSG",
            MultiThreadsMessageEvent::class.java
        ).observe(owner, Observer {
            val threadsIds = it.threadsIds
            when (it.eventType) {
                // Read and red-flag changes are applied to every message in the thread. The
                // lambdas change the models but do not notify the adapter themselves.
                MessageEventType.MARK_READ -> {
                    for (aggregateId in threadsIds) {
                        mailMessageAdapter.updateMultiMessageState(aggregateId.toLong(), updateAction = { _, model ->
                            model?.threadMessages?.forEach {
                                it.flags.read = true
                            }
                        })
                    }
                }

                MessageEventType.MARK_UNREAD -> {
                    for (aggregateId in threadsIds) {
                        mailMessageAdapter.updateMultiMessageState(aggregateId.toLong(), updateAction = { _, model ->
                            model?.threadMessages?.forEach {
                                it.flags.read = false
                            }
                        })
                    }
                }

                MessageEventType.MARK_RED_FLAG -> {
                    for (aggregateId in threadsIds) {
                        mailMessageAdapter.updateMultiMessageState(aggregateId.toLong(), updateAction = { _, model ->
                            model?.threadMessages?.forEach {
                                // In this path label0 = 1 marks the red flag and 0 clears it.
                                it.label0 = 1
                            }
                        })
                    }
                }

                MessageEventType.CANCEL_RED_FLAG -> {
                    for (aggregateId in threadsIds) {
                        mailMessageAdapter.updateMultiMessageState(aggregateId.toLong(), updateAction = { _, model ->
                            model?.threadMessages?.forEach {
                                it.label0 = 0
                            }
                        })
                    }
                }
                // Only MOVE removes rows here. A batch DELETE falls into the else branch and has
                // no effect.
                MessageEventType.MOVE -> {
                    for (aggregateId in threadsIds) {
                        mailMessageAdapter.updateMultiMessageState(aggregateId.toLong(), updateAction = { pos, model ->
                            mailMessageAdapter.remove(pos)
                        })
                    }
                }
                else -> {}
            }
        })
    }

    // 列表页单封邮件会话操作
    fun registerSingleInThreads(
        owner: LifecycleOwner, mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage
    ) {
        // Handles an action on one message inside a thread row. The message is identified by the
        // first entry of mailIdList and the thread by aggregatesId.
        LiveEventBus.get("AGGREGATES_MESSAGE_ACTION_SINGLE", MessageEvent::class.java).observe(owner,
            Observer {
                val eventType = it.eventType
                // A missing list yields "" and a missing aggregate yields -1L. Both are still
                // passed to the adapter lookups.
                val mailId = it.mailIdList?.firstOrNull() ?: ""
                val aggregatesId = it.aggregatesId ?: -1L
                when (eventType) {
                    MessageEventType.MARK_READ -> {
                        mailMessageAdapter.updateMessageState(aggregatesId, mailId, updateAction = { _, model ->
                            model?.flags?.read = true
                        })
                        // The read trim runs after the model update. CANCEL_RED_FLAG below follows
                        // the same order.
                        trimFilterMessage.removeReadMessageInFilter()
                    }
                    MessageEventType.MARK_UNREAD -> {
                        mailMessageAdapter.updateMessageState(aggregatesId, mailId, updateAction = { _, model ->
                            model?.flags?.read = false
                        })
                    }
                    MessageEventType.MARK_RED_FLAG -> {
                        mailMessageAdapter.updateMessageState(aggregatesId, mailId, updateAction = { _, model ->
                            model?.label0 = 1
                        })
                    }
                    MessageEventType.CANCEL_RED_FLAG -> {
                        mailMessageAdapter.updateMessageState(aggregatesId, mailId, updateAction = { _, model ->
                            model?.label0 = 0
                        })
                        trimFilterMessage.removeRedFlagMessageInFilter()
                    }
                    MessageEventType.DELETE -> {
                        // Deleting one message keeps the thread row and shrinks it instead. A
                        // count of 3 becomes 2, and 0 stays 0 because of coerceAtLeast. The
                        // message whose id equals mailId is filtered out, and a null list becomes
                        // empty.
                        mailMessageAdapter.updateMultiMessageState(aggregatesId, updateAction = { pos, model ->
                            model?.threadMessageCount = ((model?.threadMessageCount ?: 0) - 1).coerceAtLeast(0)
                            model?.threadMessages = model?.threadMessages?.filter { it.id != mailId }?:emptyList()
                        })
                    }
                    else -> {}
                }
            })
    }


    // 列表页单封邮件操作
    fun registerSingleThreads(
        owner: LifecycleOwner, mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage
    ) {
        // Handles actions on a whole thread row identified by aggregatesId. Read and flag changes
        // go to MessageListDynamicHelper, while MOVE and DELETE both remove the row.
        LiveEventBus.get("AGGREGATES_MESSAGE_ACTION", MessageEvent::class.java).observe(owner,
            Observer {
                // An absent aggregate id becomes -1L, which is passed on to the helper and adapter
                // as is.
                val aggregatesId = it.aggregatesId ?: -1L
                val eventType = it.eventType
                // The helper works on the whole thread row, so the mail ids are not needed here.
                when (eventType) {
                    MessageEventType.MARK_READ -> {
                        MessageListDynamicHelper.markThreadsItemRead(
                            aggregatesId,
                            mailMessageAdapter
                        )
                        // Trimming follows the helper call, so the filter sees the updated state.
                        trimFilterMessage.removeReadMessageInFilter()
                    }
                    MessageEventType.MARK_UNREAD -> {
                        MessageListDynamicHelper.markThreadItemUnRead(
                            aggregatesId,
                            mailMessageAdapter
                        )
                    }
                    MessageEventType.MARK_RED_FLAG -> {
                        MessageListDynamicHelper.markThreadItemRedFlag(
                            aggregatesId,
                            mailMessageAdapter
                        )
                    }
                    MessageEventType.CANCEL_RED_FLAG -> {
                        MessageListDynamicHelper.markThreadItemUnRedFlag(
                            aggregatesId,
                            mailMessageAdapter
                        )
                        trimFilterMessage.removeRedFlagMessageInFilter()
                    }
                    MessageEventType.MOVE -> {
                        // The position supplied by updateMultiMessageState is used directly for
                        // removal.
                        mailMessageAdapter.updateMultiMessageState(aggregatesId, updateAction = { pos, _ ->
                            mailMessageAdapter.remove(pos)
                        })
                    }
                    MessageEventType.DELETE -> {
                        mailMessageAdapter.updateMultiMessageState(aggregatesId, updateAction = { pos, _ ->
                            mailMessageAdapter.remove(pos)
                        })
                    }
                    else -> {}
                }
            })
    }


    // 点赞数量更新
    fun registerThumbObserver(
        mailMessageAdapter: MailMessageAdapter,
        owner: LifecycleOwner
    ) {
        // Copies the new thumb count into likeCount of the matching row and redraws it. Mails not
        // in the list are ignored.
        LiveEventBus.get("THUMB_COUNT_CHANGE", ThumbCountEvent::class.java).observe(owner, Observer {
            val mailID = it.mailID
            val index = mailMessageAdapter.findModelIndexInAdapter(mailID)
            if (index != -1) {
                mailMessageAdapter.getItem(index).likeCount = it.thumbCount
                mailMessageAdapter.notifyItemChanged(index)
            }
        })
    }


    fun registerToDoAction(
        mailMessageAdapter: MailMessageAdapter, owner: LifecycleOwner,
        trimFilterMessage: ITrimFilterMessage
    ) {
        run {
            todoObserver = Observer<TodoUpdateEvent> {
                // Logging happens only when AppContext.showLog() returns true.
                if (AppContext.showLog()) {
                    Log.d("TodoEvent", "邮件列表收到了待办事件${it}")
                }
                // 新建待念邮件
                if (it.type == 2) {
                    // Because the branches test a single type value, at most one of these if
                    // blocks runs per event.
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.sourceId)
                    if (index != -1) {
                        // The created window appears only when the mail is in the loaded list.
                        mailMessageAdapter.getItem(index).setDefer(true)
                        mailMessageAdapter.notifyItemChanged(index)
                        // 如果是新的需要递延邮件，则显示
                        DeferedCreatedWindow.showCreatedWindow()
                    }
                }

                // 需要待读唤醒邮件
                if (it.type == 4) {
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.sourceId)
                    if (index != -1) {
                        mailMessageAdapter.getItem(index).setDefer(true)
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                }

                // 待念邮件已经取消递延
                if (it.type == 3) {
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.sourceId)
                    if (index != -1) {
                        mailMessageAdapter.getItem(index).setDefer(false)
                        mailMessageAdapter.notifyItemChanged(index)
                        // Unlike the read and red-flag trims, this call runs only when the row was
                        // found.
                        trimFilterMessage.removeUnDefereMail()
                    }
                }

                // 待念邮件定时期已到，需要显示正常的邮件样式
                if (it.type == 1) {
                    val index = mailMessageAdapter.findModelIndexInAdapter(it.sourceId)
                    if (index != -1) {
                        mailMessageAdapter.getItem(index).setDefer(false)
                        mailMessageAdapter.notifyItemChanged(index)
                        // Same handling as type 3: clear defer, redraw, then ask the host to
                        // remove mails that no longer belong.
                        trimFilterMessage.removeUnDefereMail()
                    }
                }
            }
        }
        // The observer is built on every call, so each new owner receives an instance holding
        // its own adapter and trimFilterMessage.
        todoObserver?.let {
            LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java).observe(owner, it)
        }
    }

    /**
     * Implemented by the list host. These callbacks run after a row's state change so rows that no
     * longer match the active filter can be dropped.
     */
    interface ITrimFilterMessage {
        // 去除筛选列表中已读的邮件
        fun removeReadMessageInFilter()

        // 去除筛选列表中已取消红旗的邮件
        fun removeRedFlagMessageInFilter()

        // 去除列表中不需要的待念邮件
        fun removeUnDefereMail()
    }

    /**
     * Used only by NEW_MSG_ARRIVE, and only when canInsertNewMessage returns true.
     */
    interface INewMessage{
        // 新邮件到来
        fun fetchNewMessageArrive(mailId:String)
        fun canInsertNewMessage():Boolean
    }
}
