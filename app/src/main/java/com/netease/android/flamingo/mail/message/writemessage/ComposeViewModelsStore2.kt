/*
 * Returns the activity's ViewModelStore, so any view model kept through it is held in that
 * activity's store.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComposeViewModelsStore2(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
