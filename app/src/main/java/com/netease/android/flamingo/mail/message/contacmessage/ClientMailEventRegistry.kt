/*
 * Keeps open mail lists in step with events posted on the LiveEventBus. Each registerMessageAction
 * overload subscribes, under a lifecycle owner, to the "MESSAGE_ACTION" and "MSG_TAG_CHANGE"
 * channels. Each event goes to a handler that finds the mail by id in the given adapter, edits its
 * model in place and asks the adapter to redraw. One overload serves search results, whose items
 * are models, and the other serves contact lists, whose items wrap a model. The singleton holds
 * the last action observer and the last contact adapter, and clearOnDestroy drops them when their
 * owner is destroyed.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.netease.android.flamingo.mail.message.event.MailTagChange
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.mailsearch.SearchResultMailMessageAdapter

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * A singleton, so its two fields are shared by every caller in the process.
 */
object ClientMailEventRegistry {

    /**
     * Both overloads of registerMessageAction set this. It is cleared when the owner that
     * registered it is destroyed.
     */
    private var actionMsgObserver: Observer<MessageEvent>? = null

    /**
     * The last contact adapter registered. It is compared by identity to skip a repeat
     * registration and cleared when its owner is destroyed.
     */
    private var contactAdapter: ContactMessageAdapter? = null

    /**
     * Adds a lifecycle observer to owner that, on ON_DESTROY, clears each stored field only if it
     * still holds the values from this registration. Example: owner A registers, then owner B
     * registers; when A is destroyed the field holds B's observer, so it is kept.
     */
    private fun clearOnDestroy(
        owner: LifecycleOwner, observer: Observer<MessageEvent>, adapter: ContactMessageAdapter?
    ) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (actionMsgObserver === observer) actionMsgObserver = null
                // A null adapter, as the search overload passes, never clears the contact adapter.
                if (adapter != null && contactAdapter === adapter) contactAdapter = null
            }
        })
    }

    interface ITrimFilterMessage {
        fun removeRedFlagMessageInFilter()
        fun removeReadMessageInFilter()
    }

    /**
     * For each mail id in newTagsInfo that the adapter holds, replaces that model's tag set with
     * the new tags, and skips ids that are not in the list. Example: keys m1 and m2, with only m1
     * at index 3, update index 3 alone. A null entry for an id leaves its set empty.
     */
    private fun handleMsgMailTagChange(
        mailTagChange: MailTagChange, mailMessageAdapter: SearchResultMailMessageAdapter
    ) {
        mailTagChange.newTagsInfo.keys.forEach {
            val msgIndex = mailMessageAdapter.findModelIndexInAdapter(it)
            if (msgIndex != -1) {
                val model = mailMessageAdapter.getItem(msgIndex)
                if (model.tag.isNullOrEmpty()) {
                    // Makes sure a set exists before it is cleared and refilled; linkedSetOf keeps
                    // the tags in insertion order.
                    model.tag = linkedSetOf()
                }
                model.tag?.clear()
                mailTagChange.newTagsInfo[it]?.let { tags ->
                    model.tag?.addAll(tags)
                }
            }
        }
        // Runs once after the loop, even when no id matched, because several rows may have
        // changed.
        mailMessageAdapter.notifyDataSetChanged()
    }

    /**
     * Applies one action event to a search result list. The mail is found by id, and -1 means it
     * is not shown, so the event is ignored. Flag, defer and read changes edit the model in place
     * and redraw only that row through notifyItemChanged.
     */
    private fun searchMessageAction(
        mailMessageAdapter: SearchResultMailMessageAdapter,
        it: MessageEvent
    ) {
        when (it.eventType) {
            MessageEventType.CANCEL_RED_FLAG -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).setRedFlag(false)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MARK_RED_FLAG -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).setRedFlag(true)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.CANCEL_DEFER -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).setDefer(false)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MARK_DEFER -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).setDefer(true)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MOVE -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                }
            }

            MessageEventType.DELETE -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                }
            }

            MessageEventType.MARK_READ -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                    mailMessageAdapter.getItem(index).flags.read = true
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MARK_UNREAD -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(it.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                    mailMessageAdapter.getItem(index).flags.read = false
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            else -> {}
        }
    }

    /**
     * Uses the same lookup-and-redraw scheme as the search handler, but each item wraps its data
     * in model. Defer events fall to the else branch and are ignored.
     */
    private fun contactMessageAction(
        mailMessageAdapter: ContactMessageAdapter, event: MessageEvent
    ) {
        when (event.eventType) {
            MessageEventType.CANCEL_RED_FLAG -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).model.setRedFlag(false)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MARK_RED_FLAG -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index).model.setRedFlag(true)
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MOVE -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                }
            }

            MessageEventType.DELETE -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                }
            }

            MessageEventType.MARK_READ -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                    mailMessageAdapter.getItem(index).model.flags.read = true
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            MessageEventType.MARK_UNREAD -> {
                val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                if (index != -1) {
                    mailMessageAdapter.getItem(index)
                    mailMessageAdapter.getItem(index).model.flags.read = false
                    mailMessageAdapter.notifyItemChanged(index)
                }
            }

            else -> {}
        }
    }

    /**
     * Does the same tag replacement as handleMsgMailTagChange, applied to the model inside each
     * contact item.
     */
    private fun contactTagChange(mailMessageAdapter: ContactMessageAdapter, change: MailTagChange) {
        change.newTagsInfo.keys.forEach {
            val msgIndex = mailMessageAdapter.findModelIndexInAdapter(it)
            if (msgIndex != -1) {
                val model = mailMessageAdapter.getItem(msgIndex).model
                if (model.tag.isNullOrEmpty()) {
                    model.tag = linkedSetOf()
                }
                model.tag?.clear()
                change.newTagsInfo[it]?.let { tags ->
                    model.tag?.addAll(tags)
                }
            }
        }
        mailMessageAdapter.notifyDataSetChanged()
    }

    private fun searchTagChange(
        mailMessageAdapter: SearchResultMailMessageAdapter, change: MailTagChange
    ) {
        handleMsgMailTagChange(change, mailMessageAdapter)
    }


    /**
     * Every call adds a fresh action observer and a fresh tag observer bound to owner, and stores
     * the action observer. It passes null as the adapter, so destroying this owner never clears
     * the contact adapter.
     */
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: SearchResultMailMessageAdapter
    ) {
        val messageActionMsgObserver = Observer<MessageEvent> {
            searchMessageAction(mailMessageAdapter, it)
        }
        actionMsgObserver = messageActionMsgObserver
        LiveEventBus.get<MessageEvent>("MESSAGE_ACTION").observe(owner, messageActionMsgObserver)
        clearOnDestroy(owner, messageActionMsgObserver, null)


        //Mail Tag Change
        val msgMailTagChange = Observer<MailTagChange> {
            searchTagChange(mailMessageAdapter, it)
        }
        LiveEventBus.get<MailTagChange>("MSG_TAG_CHANGE")
            .observe(owner, msgMailTagChange)
    }


    /**
     * If this adapter is already registered, this returns early, so a repeat call registers
     * neither the action nor the tag observer.
     */
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: ContactMessageAdapter
    ) {
        // The check is by identity, so a different adapter instance still registers. Once the
        // earlier owner is destroyed the field is null, so the same adapter can then register
        // again.
        if (contactAdapter === mailMessageAdapter) return
        contactAdapter = mailMessageAdapter
        actionMsgObserver = Observer<MessageEvent> {
            contactMessageAction(mailMessageAdapter, it)
        }
        LiveEventBus.get<MessageEvent>("MESSAGE_ACTION")
            .observe(owner, actionMsgObserver!!)
        // Passing the adapter lets the destruction of owner also clear contactAdapter.
        clearOnDestroy(owner, actionMsgObserver!!, mailMessageAdapter)

        //Mail Tag Change
        val msgMailTagChange = Observer<MailTagChange> { change ->
            contactTagChange(mailMessageAdapter, change)
        }
        LiveEventBus.get<MailTagChange>("MSG_TAG_CHANGE")
            .observe(owner, msgMailTagChange)
    }

}
