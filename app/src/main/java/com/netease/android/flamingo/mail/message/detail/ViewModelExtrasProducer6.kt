/*
 * Produces CreationExtras for view model creation, calling the supplied producer when present and
 * otherwise using the activity's default extras.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Because the elvis operator only checks the producer's nullness, a non-null producer's
        // result replaces the defaults entirely.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
