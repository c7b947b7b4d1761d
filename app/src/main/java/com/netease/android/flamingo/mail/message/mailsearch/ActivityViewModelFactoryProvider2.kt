/*
 * Hands back the activity's defaultViewModelProviderFactory on every invocation, read at call time
 * rather than kept in a field.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
