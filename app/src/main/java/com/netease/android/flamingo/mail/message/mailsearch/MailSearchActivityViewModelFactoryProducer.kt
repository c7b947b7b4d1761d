/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it on each call rather than
 * once at construction.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MailSearchActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
