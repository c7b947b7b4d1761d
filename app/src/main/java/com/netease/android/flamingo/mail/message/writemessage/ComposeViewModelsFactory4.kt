/*
 * Returns the activity's default ViewModelProvider.Factory on every call, so view models are built
 * by the activity's own factory.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComposeViewModelsFactory4(
    private val activity: ComponentActivity
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
