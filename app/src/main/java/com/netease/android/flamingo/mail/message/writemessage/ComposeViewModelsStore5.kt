/*
 * Gives the activity's ViewModelStore on each call, so view models obtained with it belong to that
 * activity.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComposeViewModelsStore5(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
