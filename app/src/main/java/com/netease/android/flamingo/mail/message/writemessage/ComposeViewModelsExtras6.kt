/*
 * Yields view model CreationExtras, preferring the caller's producer and falling back to the
 * activity's default extras when there is no producer.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComposeViewModelsExtras6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        val veryLocalNullable = producer?.invoke()
        // A null here means no producer was passed, because the producer itself cannot return
        // null.
        if (veryLocalNullable != null) {
            return veryLocalNullable
        }
        return activity.defaultViewModelCreationExtras
    }
}
