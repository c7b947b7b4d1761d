/*
 * Declares the calls that attach mail list adapters to message events. Each call takes a
 * LifecycleOwner, and four of the five take an ITrimFilterMessage callback defined in
 * MessageEventDispatcher.
 */
package com.netease.android.flamingo.mail.message.receivermessage.event

import androidx.lifecycle.LifecycleOwner

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter

/**
 * define the interface of the message event dispatcher.
 */
interface IMessageEventDispatcher {

    fun registerToDoAction(
        mailMessageAdapter: MailMessageAdapter,
        owner: LifecycleOwner,
        trimFilterMessage: MessageEventDispatcher.ITrimFilterMessage
    )

    fun registerSingleThreads(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: MessageEventDispatcher.ITrimFilterMessage
    )

    fun registerSingleInThreads(
        owner: LifecycleOwner,
        mailMessageAdapter: MailMessageAdapter,
        trimFilterMessage: MessageEventDispatcher.ITrimFilterMessage
    )

    /**
     * Unlike the other calls, this one takes several adapters at once. Both of its callbacks are
     * nullable, so a caller may pass null for either.
     */
    fun registerMessageAction(
        owner: LifecycleOwner,
        mailMessageAdapters: List<BaseRecyclerAdapter<MessageListModel>>,
        trimFilterMessage: MessageEventDispatcher.ITrimFilterMessage?,
        iNewMessage: MessageEventDispatcher.INewMessage?
    )

    fun registerThumbObserver(mailMessageAdapter: MailMessageAdapter, owner: LifecycleOwner)
}
