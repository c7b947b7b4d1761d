/*
 * Keeps search-result mail lists in step with read and red-flag changes by listening on the
 * LiveEventBus channel "MESSAGE_ACTION" for MessageEvent values. Each registerMessageAction
 * overload builds an observer tied to one adapter and stores it in the shared actionMsgObserver
 * field. It then subscribes that observer under the given LifecycleOwner and calls clearOnDestroy
 * so the field is reset when that owner is destroyed. The two overloads differ only in the adapter
 * type they accept, and their event handling matches branch for branch. An event whose mail id is
 * not found in the adapter leaves the list unchanged.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.jeremyliao.liveeventbus.LiveEventBus

object ClientMailEventRegistry {
    /**
     * Holds the most recently registered observer. Each registration replaces it, and
     * clearOnDestroy sets it to null only if it still holds the observer registered for the owner
     * being destroyed.
     */
    private var actionMsgObserver: Observer<MessageEvent>? = null
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: SearchResultMailMessageAdapter
    ) {
        // The lambda captures mailMessageAdapter, so this observer holds a reference to that
        // adapter for as long as it stays subscribed.
        actionMsgObserver = Observer { event ->
            when (event.eventType) {
                MessageEventType.MARK_READ -> {
                    // findModelIndexInAdapter returns -1 when the mail is not in this list. For
                    // example, a MARK_READ for a mail outside the current search results is
                    // ignored.
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do read op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        // The item is changed in place, and notifyItemChanged then rebinds just
                        // that row. Without the notify, the row would keep showing the old read
                        // state until something else rebinds it.
                        item.flags.read = true
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.MARK_UNREAD -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do unread op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.flags.read = false
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.MARK_RED_FLAG -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do redflag op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        // setRedFlag updates the item's flag, and the row is refreshed in the same
                        // way as for read marks.
                        item.setRedFlag(true)
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.CANCEL_RED_FLAG -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do redflag op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.setRedFlag(false)
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.DELETE -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        mailMessageAdapter.getItem(modelIndex)
                    }
                }

                MessageEventType.MOVE -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        mailMessageAdapter.getItem(modelIndex)
                    }
                }
                else -> {}
            }
        }
        // The observer is subscribed under owner, so delivery follows that owner's lifecycle. The
        // !! holds because the field was assigned in the statement just above.
        LiveEventBus.get("MESSAGE_ACTION", MessageEvent::class.java)
            .observe(owner, actionMsgObserver!!)
        // The same instance is passed here, so the identity check in clearOnDestroy can tell
        // whether a later registration has already replaced it.
        clearOnDestroy(owner, actionMsgObserver!!)
    }

    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: WanglaiSearchActivity.SearchResultMailMessageAdapter
    ) {
        // Like the other overload, this always builds a new observer for this adapter and
        // overwrites the shared field.
        actionMsgObserver = Observer { event ->
            when (event.eventType) {
                // The branches follow the first overload: look up the row by mail id, skip on -1,
                // otherwise update the item and refresh its row.
                MessageEventType.MARK_READ -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do read op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.flags.read = true
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.MARK_UNREAD -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do unread op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.flags.read = false
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.MARK_RED_FLAG -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do redflag op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.setRedFlag(true)
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.CANCEL_RED_FLAG -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        // do redflag op
                        val item = mailMessageAdapter.getItem(modelIndex)
                        item.setRedFlag(false)
                        mailMessageAdapter.notifyItemChanged(modelIndex)
                    }
                }

                MessageEventType.DELETE -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        mailMessageAdapter.getItem(modelIndex)
                    }
                }

                MessageEventType.MOVE -> {
                    val modelIndex = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (modelIndex != -1) {
                        mailMessageAdapter.getItem(modelIndex)
                    }
                }
                else -> {}
            }
        }
        // Subscription and cleanup happen in the same order as in the first overload.
        LiveEventBus.get("MESSAGE_ACTION", MessageEvent::class.java)
            .observe(owner, actionMsgObserver!!)
        clearOnDestroy(owner, actionMsgObserver!!)
    }

    /**
     * Adds a one-shot lifecycle observer. On ON_DESTROY it clears actionMsgObserver only when the
     * field still refers to observer. Example: screen A registers, then screen B registers, then A
     * is destroyed. A's check fails, so B's observer stays in the field.
     */
    private fun clearOnDestroy(owner: LifecycleOwner, observer: Observer<MessageEvent>) {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The callback removes itself first, so it does not stay attached to the
                    // owner's lifecycle after destruction.
                    source.lifecycle.removeObserver(this)
                    if (actionMsgObserver === observer) actionMsgObserver = null
                }
            }
        })
    }

    /**
     * Contract for dropping read or red-flagged messages from a filtered list. An implementer
     * supplies both operations.
     */
    interface ITrimFilterMessage {
        fun removeReadMessageInFilter()
        fun removeRedFlagMessageInFilter()
    }
}
