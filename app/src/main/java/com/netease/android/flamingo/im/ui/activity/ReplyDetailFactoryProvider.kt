/*
 * Function object that returns the activity's default ViewModel factory each time it is invoked.
 */
package com.netease.android.flamingo.im.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReplyDetailFactoryProvider(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
