/*
 * Returns CreationExtras for creating a view model, using the given producer if non-null and
 * otherwise the activity's default creation extras.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A null producer means defaultViewModelCreationExtras is read; otherwise the producer's
        // own extras are returned unchanged.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
