/*
 * Picks the CreationExtras for building a view model: the given producer's result when a producer
 * exists, otherwise the activity's default extras.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComposeViewModelsExtras18(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        val veryLocalNullable = producer?.invoke()
        // This is null only when no producer was passed, because the producer's own return type is
        // non-null.
        if (veryLocalNullable != null) {
            return veryLocalNullable
        }
        return activity.defaultViewModelCreationExtras
    }
}
