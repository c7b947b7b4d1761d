/*
 * Turns MARK_READ, MARK_UNREAD, MARK_RED_FLAG and CANCEL_RED_FLAG events from the MESSAGE_ACTION
 * LiveEventBus channel into in-place changes to the matching row of a CustomerMailAdapter. A host
 * registers its adapter and an ITrimFilterMessage callback; after read or unflag changes, the
 * callback lets the host drop rows that no longer fit its filter. The bus subscription is tied to
 * the owner's lifecycle, and a second lifecycle observer clears the stored observer on destroy so
 * that a later owner can register.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Holds a single observer for the whole process; it is cleared when its owner is destroyed.
 */
object ClientMailEventRegisity {

    /**
     * Non-null while a registration is live; reset to null when that registration's owner is
     * destroyed.
     */
    private var actionMsgObserver: Observer<MessageEvent>? = null

    /**
     * While the registered owner is alive, only its adapter and filter are observed; later calls
     * do nothing until that owner is destroyed.
     */
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapter: CustomerMailAdapter,
        trimFilterMessage: ITrimFilterMessage
    ) {

        // Only the first registration of a live owner installs an observer
        if (actionMsgObserver != null) {
            return
        }
        actionMsgObserver = Observer<MessageEvent> { event ->
            when (event.eventType) {
                MessageEventType.MARK_READ -> {
                    // findModelIndexInAdapter returns -1 when the mail is not listed, so events
                    // for other mails leave the adapter untouched.
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).flags.read = true
                        mailMessageAdapter.notifyItemChanged(index)

                    }
                    // Called even when the mail was not found, so the host can trim its list on
                    // every read event.
                    trimFilterMessage.removeReadMessageInFilter()

                }

                MessageEventType.MARK_UNREAD -> {
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).flags.read = false
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                }

                MessageEventType.MOVE -> {
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)

                    }
                }

                // Setting a flag never prunes rows; only cancelling does.
                MessageEventType.MARK_RED_FLAG -> {
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).setRedFlag(true)
                        mailMessageAdapter.notifyItemChanged(index)
                    }

                }

                MessageEventType.CANCEL_RED_FLAG -> {
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)
                        mailMessageAdapter.getItem(index).setRedFlag(false)
                        mailMessageAdapter.notifyItemChanged(index)
                    }
                    // Lets a red-flag filtered list drop the message that was just unflagged.
                    trimFilterMessage.removeRedFlagMessageInFilter()
                }

                MessageEventType.DELETE -> {
                    val index = mailMessageAdapter.findModelIndexInAdapter(event.mailId)
                    if (index != -1) {
                        val first = mailMessageAdapter.getItem(index)
                    }
                }

                else -> {}
            }
        }
        // Observing with the owner stops delivery once the owner is destroyed.
        LiveEventBus.get<MessageEvent>("MESSAGE_ACTION")
            .observe(owner, actionMsgObserver!!)
        val observer = actionMsgObserver
        // The identity check means only the observer this call installed is cleared, never one
        // stored by a later registration.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY && actionMsgObserver === observer) {
                actionMsgObserver = null
            }
        })
    }

    /**
     * Callbacks the host implements to remove rows from its own filtered list after an event
     * changes them.
     */
    interface ITrimFilterMessage {
        fun removeReadMessageInFilter()
        fun removeRedFlagMessageInFilter()
    }
}
