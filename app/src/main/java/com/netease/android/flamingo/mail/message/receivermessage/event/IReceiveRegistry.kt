package com.netease.android.flamingo.mail.message.receivermessage.event

import androidx.lifecycle.LifecycleOwner

import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter

/**
 * define the interface of the multi-thread message receive registry.
 */
interface IReceiveRegistry {

    /**
     * Takes no ITrimFilterMessage, unlike the dispatcher's thread registration methods.
     */
    fun registerMultiThreads(owner: LifecycleOwner, mailMessageAdapter: MailMessageAdapter)
}
