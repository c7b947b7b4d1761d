/*
 * Resolves a ViewModelStore lazily by calling the owner producer on each invoke and reading that
 * owner's store.
 */
package com.netease.android.flamingo.calender.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

class CalendarDetailFragmentViewModelStore(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The producer must return a ViewModelStoreOwner, otherwise this cast throws
        // ClassCastException.
        var store = (ownerProducer() as ViewModelStoreOwner).viewModelStore
        return store
    }
}
