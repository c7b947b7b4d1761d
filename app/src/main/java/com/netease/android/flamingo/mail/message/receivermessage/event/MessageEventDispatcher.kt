/*
 * Routes mail-list events from LiveEventBus channels onto list adapters, changing the shown items
 * in place. Each register method binds an Observer to a lifecycle owner and a fixed channel key,
 * and that observer passes every event to a private handler. The handler finds the row by mail id
 * or thread id, changes the model, then redraws or removes the row. Callbacks in
 * ITrimFilterMessage and INewMessage let the hosting screen drop rows that no longer match its
 * filter, or load a newly arrived mail. A screen calls only the registrations it needs, and each
 * subscription is tied to the owner's lifecycle.
 */
package com.netease.android.flamingo.mail.message.receivermessage.event

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.flamingo.common.event.ThumbCountEvent
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageToDo
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter
import com.netease.android.flamingo.mail.message.receivermessage.MessageListDynamicHelper
import com.netease.android.flamingo.mail.task.TaskMailAdapter

/**
 * Has no fields of its own. Each registration keeps its adapters and callbacks inside the observer
 * lambda, so this one singleton can serve several screens at the same time.
 */
object MessageEventDispatcher : IMessageEventDispatcher {

    /**
     * Hooks called after a state change so the host can drop rows that no longer fit its current
     * filter.
     */
    interface ITrimFilterMessage {

        fun removeReadMessageInFilter()

        fun removeRedFlagMessageInFilter()

        fun removeStickTopInFilter()

        fun removeUnDeferredMail()
    }

    /**
     * canInsertNewMessage is always asked first, and fetchNewMessageArrive gets the mail id only
     * when it returns true.
     */
    interface INewMessage {
        fun canInsertNewMessage(): Boolean
        fun fetchNewMessageArrive(mailId: String)
    }

    /**
     * Only TaskMailAdapter and MailMessageAdapter can look up a mail id. Any other adapter type
     * gets -1, so events skip it without error.
     */
    private fun findModelIndexInAdapter(mid: String, adapter: BaseRecyclerAdapter<MessageListModel>): Int {
        if (adapter is TaskMailAdapter) return adapter.findModelIndexInAdapter(mid)
        if (adapter is MailMessageAdapter) return adapter.findModelIndexInAdapter(mid)
        return -1
    }

    private fun handleMessageAction(
        mailMessageAdapters: List<BaseRecyclerAdapter<MessageListModel>>,
        trimFilterMessage: ITrimFilterMessage?,
        iNewMessage: INewMessage?,
        event: MessageEvent
    ) {
        // The same event is applied to every adapter in the list, so trim callbacks run once per
        // adapter. For example, one CANCEL_RED_FLAG with two adapters calls
        // removeRedFlagMessageInFilter twice.
        mailMessageAdapters.forEach { mailMessageAdapter ->
            when (event.eventType) {
                MessageEventType.CANCEL_RED_FLAG -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.setRedFlag(false)
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                    // Runs whether or not this adapter held the mail, so the host re-filters even
                    // when the row was not found.
                    trimFilterMessage?.removeRedFlagMessageInFilter()
                }

                MessageEventType.MARK_RED_FLAG -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.setRedFlag(true)
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                }

                MessageEventType.CANCEL_DEFER -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.setDefer(false)
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                }

                MessageEventType.MARK_DEFER -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.setDefer(true)
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                }

                // MOVE and DELETE are handled the same way: the matching row is removed from the
                // adapter and its model is not changed.
                MessageEventType.MOVE -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        mailMessageAdapter.remove(position)
                    }
                }

                MessageEventType.DELETE -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        mailMessageAdapter.remove(position)
                    }
                }

                // Sets flags.read directly, then redraws only that row.
                MessageEventType.MARK_READ -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.flags.read = true
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                    // Like the red-flag case, the read filter is trimmed even when the mail was
                    // not found in this adapter.
                    trimFilterMessage?.removeReadMessageInFilter()
                }

                MessageEventType.MARK_UNREAD -> {
                    val position = findModelIndexInAdapter(event.mailId, mailMessageAdapter)
                    if (position != -1) {
                        val item = mailMessageAdapter.getItem(position) as MessageListModel
                        item.flags.read = false
                        mailMessageAdapter.notifyItemChanged(position)
                    }
                }

                MessageEventType.NEW_MSG_ARRIVE -> {
                    // The `== true` comparison turns a missing INewMessage into false, so without
                    // that callback new mail is ignored.
                    val canInsertNewMessage = iNewMessage?.canInsertNewMessage() == true
                    if (canInsertNewMessage) {
                        iNewMessage?.fetchNewMessageArrive(event.mailId)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Applies an event to one mail inside a thread row. The thread is found by aggregatesId, using
     * -1 when it is absent, and the mail by the first id in mailIdList.
     */
    private fun handleSingleInThreads(
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage,
        event: MessageEvent
    ) {
        val eventType = event.eventType
        // A null or empty mailIdList gives an empty string here, which is then passed on as the
        // mail id to match.
        val mailIdInAggregate = event.mailIdList?.firstOrNull() ?: ""
        if (MessageEventType.MARK_READ == event.eventType) {
            // The updateMessageState callback gets a nullable model, so every change uses a safe
            // call and does nothing on null.
            mailMessageAdapter.updateMessageState(event.aggregatesId ?: -1, mailIdInAggregate) { _, model ->
                model?.setRead(true)
            }
            trimFilterMessage.removeReadMessageInFilter()
        } else if (MessageEventType.MARK_UNREAD == event.eventType) {
            mailMessageAdapter.updateMessageState(event.aggregatesId ?: -1, mailIdInAggregate) { _, model ->
                model?.flags?.read = false
            }
        } else if (MessageEventType.MARK_RED_FLAG == eventType) {
            // In this handler the red flag is written as label0 set to 1, and as 0 for
            // CANCEL_RED_FLAG below, not through setRedFlag.
            mailMessageAdapter.updateMessageState(event.aggregatesId ?: -1, mailIdInAggregate) { _, model ->
                model?.label0 = 1
            }
        } else if (MessageEventType.CANCEL_RED_FLAG == eventType) {
            mailMessageAdapter.updateMessageState(event.aggregatesId ?: -1, mailIdInAggregate) { _, model ->
                model?.label0 = 0
            }
            trimFilterMessage.removeRedFlagMessageInFilter()
        } else if (MessageEventType.DELETE == eventType) {
            // Drop the deleted mail from the thread and lower its message count, never below zero
            mailMessageAdapter.updateMultiMessageState(event.aggregatesId ?: -1) { position, item ->
                item?.let {
                    // For example, a threadMessageCount of 3 becomes 2, and a count of 0 would
                    // give -1, which is clamped to 0. A null threadMessages list becomes an empty
                    // list.
                    var deleteCount = it.threadMessageCount.minus(1)
                    deleteCount = if (deleteCount >= 0) deleteCount else 0
                    it.threadMessageCount = deleteCount
                    it.threadMessages = it.threadMessages?.filter {
                        it.id != mailIdInAggregate
                    } ?: emptyList()
                }
            }
        }
    }

    /**
     * Applies an event to whole thread rows keyed by aggregatesId. Read and flag changes go
     * through MessageListDynamicHelper, while MOVE and DELETE remove the rows that match.
     */
    private fun handleSingleThreads(
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage,
        event: MessageEvent
    ) {
        val aggregatesId = event.aggregatesId ?: -1L
        val eventType = event.eventType
        // Logs the thread id and event type in debug builds only.
        if (AppContext.isDebug()) {
            Log.d(
                "MessageEventThread",
                "收到聚合事件通知：threadId$aggregatesId eventType$eventType "
            )
        }
        if (MessageEventType.MARK_READ == eventType) {
            MessageListDynamicHelper.markThreadsItemRead(aggregatesId, mailMessageAdapter)
            trimFilterMessage.removeReadMessageInFilter()
        } else if (MessageEventType.MARK_UNREAD == eventType) {
            MessageListDynamicHelper.markThreadItemUnRead(aggregatesId, mailMessageAdapter)
        } else if (MessageEventType.MARK_RED_FLAG == eventType) {
            MessageListDynamicHelper.markThreadItemRedFlag(aggregatesId, mailMessageAdapter)
        } else if (MessageEventType.CANCEL_RED_FLAG == eventType) {

            MessageListDynamicHelper.markThreadItemUnRedFlag(aggregatesId, mailMessageAdapter)
            trimFilterMessage.removeRedFlagMessageInFilter()
        } else if (MessageEventType.MOVE == eventType) {
            // Rows are removed from inside the callback, so how updateMultiMessageState walks
            // positions decides which rows end up removed.
            mailMessageAdapter.updateMultiMessageState(aggregatesId) { position, item ->
                mailMessageAdapter.remove(position)
            }
        } else if (MessageEventType.DELETE == eventType) {
            mailMessageAdapter.updateMultiMessageState(aggregatesId) { position, item ->
                mailMessageAdapter.remove(position)
            }
        }
    }

    /**
     * Overwrites likeCount with the event's thumbCount instead of adding to it, then redraws that
     * row. Mails not in the list are ignored.
     */
    private fun handleThumbCount(
        mailMessageAdapter: MailMessageAdapter,
        event: ThumbCountEvent
    ) {
        val mid = event.mailID
        val index = mailMessageAdapter.findModelIndexInAdapter(mid)
        if (index != -1) {
            mailMessageAdapter.getItem(index).likeCount = event.thumbCount
            mailMessageAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Maps event.type to the defer state. Types 2 and 4 set defer and save true. Types 3 and 1
     * clear it, save false and call removeUnDeferredMail. Any other type does nothing.
     */
    private fun handleToDoAction(
        adapter: MailMessageAdapter,
        message: ITrimFilterMessage,
        event: TodoUpdateEvent
    ) {
        // Logs the whole event only when AppContext.showLog() allows it.
        if (AppContext.showLog()) {
            Log.d("TodoEvent", "邮件列表收到了待办事件" + event)
        }
        if (event.type == 2) {
            val i = adapter.findModelIndexInAdapter(event.sourceId)
            if (i != -1) {
                adapter.getItem(i).setDefer(true)
                adapter.notifyItemChanged(i)
                // The liveData block runs only while it has an active observer, so the empty
                // observeForever is what starts the DAO update in its coroutine.
                liveData {
                    emit(MessageModule.messageDb().messageDao().updateMesasTodo(UpdateMessageToDo(event.sourceId, true)))
                }.observeForever { }
            }

        }
        if (event.type == 4) {
            val i = adapter.findModelIndexInAdapter(event.sourceId)
            if (i != -1) {
                adapter.getItem(i).setDefer(true)
                adapter.notifyItemChanged(i)
                liveData {
                    emit(MessageModule.messageDb().messageDao().updateMesasTodo(UpdateMessageToDo(event.sourceId, true)))
                }.observeForever { }
            }
        }
        if (event.type == 3) {
            val i = adapter.findModelIndexInAdapter(event.sourceId)
            if (i != -1) {
                adapter.getItem(i).setDefer(false)
                adapter.notifyItemChanged(i)
                message.removeUnDeferredMail()
                liveData {
                    emit(MessageModule.messageDb().messageDao().updateMesasTodo(UpdateMessageToDo(event.sourceId, false)))
                }.observeForever { }
            }
        }
        // Unlike types 2, 3 and 4, the database write for type 1 runs even when the mail is not in
        // this adapter. Only the row update and the trim depend on finding it.
        if (event.type == 1) {
            val i = adapter.findModelIndexInAdapter(event.sourceId)
            if (i != -1) {
                adapter.getItem(i).setDefer(false)
                adapter.notifyItemChanged(i)
                message.removeUnDeferredMail()
            }
            liveData {
                emit(MessageModule.messageDb().messageDao().updateMesasTodo(UpdateMessageToDo(event.sourceId, false)))
            }.observeForever { }
        }
    }

    /**
     * Subscribes to "MESSAGE_ACTION" for single-mail events. Both callbacks may be null, and then
     * trimming and new-mail fetching are skipped.
     */
    override fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapters: List<BaseRecyclerAdapter<MessageListModel>>,
        trimFilterMessage: ITrimFilterMessage?,
        iNewMessage: INewMessage?
    ) {
        val observer = Observer<MessageEvent> { event ->
            handleMessageAction(mailMessageAdapters, trimFilterMessage, iNewMessage, event)
        }
        LiveEventBus.get<MessageEvent>("MESSAGE_ACTION").observe(owner, observer)
    }

    /**
     * Subscribes to "AGGREGATES_MESSAGE_ACTION_SINGLE", which carries events for one mail inside a
     * thread. A trim callback is required here.
     */
    override fun registerSingleInThreads(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage
    ) {
        val observer = Observer<MessageEvent> { event ->
            handleSingleInThreads(mailMessageAdapter, trimFilterMessage, event)
        }
        LiveEventBus.get<MessageEvent>("AGGREGATES_MESSAGE_ACTION_SINGLE").observe(owner, observer)
    }

    /**
     * Subscribes to "AGGREGATES_MESSAGE_ACTION", which carries events that apply to a whole thread
     * row.
     */
    override fun registerSingleThreads(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: ITrimFilterMessage
    ) {
        val observer = Observer<MessageEvent> { event ->
            handleSingleThreads(mailMessageAdapter, trimFilterMessage, event)
        }
        LiveEventBus.get<MessageEvent>("AGGREGATES_MESSAGE_ACTION").observe(owner, observer)
    }

    /**
     * Takes the adapter before the owner, the reverse of the first three registrations.
     */
    override fun registerThumbObserver(mailMessageAdapter: MailMessageAdapter, owner: LifecycleOwner) {
        val observer = Observer<ThumbCountEvent> { event ->
            handleThumbCount(mailMessageAdapter, event)
        }
        LiveEventBus.get<ThumbCountEvent>("THUMB_COUNT_CHANGE").observe(owner, observer)
    }

    override fun registerToDoAction(
        mailMessageAdapter: MailMessageAdapter,
        owner: LifecycleOwner,
        trimFilterMessage: ITrimFilterMessage
    ) {
        val todoObserver = Observer<TodoUpdateEvent> { event ->
            handleToDoAction(mailMessageAdapter, trimFilterMessage, event)
        }

        LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").observe(owner, todoObserver)

    }

}
