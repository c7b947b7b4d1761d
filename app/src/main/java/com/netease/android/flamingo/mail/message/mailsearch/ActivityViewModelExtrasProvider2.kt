/*
 * Supplies ViewModel creation extras: the given producer's result when one exists, otherwise the
 * activity's defaultViewModelCreationExtras, read at call time.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
