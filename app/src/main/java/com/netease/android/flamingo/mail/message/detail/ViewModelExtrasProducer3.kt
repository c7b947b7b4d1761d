/*
 * Yields the CreationExtras used when creating a view model: the optional producer's output if one
 * was passed, else the activity defaults.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Defaults are only a fallback for a null producer and are never merged into a producer's
        // result.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
