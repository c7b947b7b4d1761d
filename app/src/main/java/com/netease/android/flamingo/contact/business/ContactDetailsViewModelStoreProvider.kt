/*
 * Exposes the activity's ViewModelStore as a function, so ViewModels obtained through it share
 * that activity's store and lifetime.
 */
package com.netease.android.flamingo.contact.business

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ContactDetailsViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
