/*
 * Returns the given activity's ViewModelStore on each call, read from the activity at call time
 * rather than stored.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
