/*
 * Picks the ViewModelProvider.Factory: the lazy owner's default factory when the owner has one,
 * otherwise the fragment's own default factory.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class FactoryProducer20(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner on every call. An owner that is not
        // HasDefaultViewModelProviderFactory falls through to the fragment.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
