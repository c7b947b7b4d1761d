/*
 * Yields ViewModel creation extras, using the optional producer's result when a producer was given
 * and the activity's default extras only when it is null.
 */
package com.netease.android.flamingo.contact.business

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ContactDetailsCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }

}
