/*
 * Forwards each invoke to ownerProducer, so every call yields whatever owner that function returns
 * then.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider2(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer.invoke()
}
