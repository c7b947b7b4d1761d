/*
 * Chooses the CreationExtras for view model creation. A supplied producer's result is used first,
 * and the activity's default extras are the fallback.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComposeViewModelsExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        val veryLocalNullable = producer?.invoke()
        // This is null only when no producer was passed, since a producer always returns a
        // non-null value.
        if (veryLocalNullable != null) {
            return veryLocalNullable
        }
        return activity.defaultViewModelCreationExtras
    }
}
