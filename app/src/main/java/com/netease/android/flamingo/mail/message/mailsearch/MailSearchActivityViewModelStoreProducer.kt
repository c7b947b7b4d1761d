/*
 * Hands out the activity's own ViewModelStore, so ViewModels resolved through it are scoped to
 * that activity.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MailSearchActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
