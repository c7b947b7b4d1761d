/*
 * Returns the extras from the caller-supplied producer when it is given and gives a result,
 * otherwise falls back to the activity's default ViewModel creation extras.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MailSearchActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
