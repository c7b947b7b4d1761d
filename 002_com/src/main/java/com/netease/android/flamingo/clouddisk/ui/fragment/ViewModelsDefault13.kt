package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsDefault13(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The Lazy is handed on unread, so the owner is not resolved here.
     */
    override fun invoke(): ViewModelStore {
        return android.support.v4.media.c.d(ownerDelegate, "owner.viewModelStore")
    }
}
