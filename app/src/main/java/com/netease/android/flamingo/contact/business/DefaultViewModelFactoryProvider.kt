/*
 * Returns the activity's default ViewModel factory on each call, so lookups through it use the
 * standard factory.
 */
package com.netease.android.flamingo.contact.business

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
