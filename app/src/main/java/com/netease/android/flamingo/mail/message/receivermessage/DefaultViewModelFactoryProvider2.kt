/*
 * Chooses the ViewModel factory: the owner's default factory when the owner has one, and the
 * fragment's default factory otherwise.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * The as? cast gives null for owners without a default factory, which sends them to the fragment
 * fallback.
 */
class DefaultViewModelFactoryProvider2(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> by
    {
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
