package com.netease.android.flamingo.mail.message.receivermessage

import android.support.v4.media.c
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider18(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * ownerDelegate is a Lazy, so every call refers to one owner instance.
     */
    override fun invoke() = c.d(ownerDelegate, "owner.viewModelStore")
}
