/*
 * Supplies the activity's default view model factory, read on each call, as a function a view
 * model lookup can take.
 */
package com.netease.android.flamingo.todo.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
