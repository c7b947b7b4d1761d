/*
 * Forwards each call to the wrapped producer, so the owner is not cached here.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider52(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
