/*
 * Returns the activity's ViewModelStore, so view models requested through it are kept in that
 * activity's store.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComposeViewModelsStore8(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
