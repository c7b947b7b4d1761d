/*
 * Acts as a no-argument function that returns the given activity's default view-model factory,
 * reading it from the activity on each call.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
