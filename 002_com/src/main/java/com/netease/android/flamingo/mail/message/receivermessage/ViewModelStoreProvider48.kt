package com.netease.android.flamingo.mail.message.receivermessage

import android.support.v4.media.c
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider48(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * Passes the lazy owner on without reading its value in this method.
     */
    override fun invoke(): ViewModelStore {
        return c.d(ownerDelegate, "owner.viewModelStore")
    }
}
