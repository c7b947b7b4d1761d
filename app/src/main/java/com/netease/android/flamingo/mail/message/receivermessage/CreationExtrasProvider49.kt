/*
 * Supplies ViewModel creation extras: the given producer's result wins, otherwise the lazy owner's
 * default extras, otherwise empty extras.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider49(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The return inside apply leaves invoke early, so the owner delegate is never resolved
        // when the producer yields extras.
        extrasProducer?.invoke()?.apply { return this }
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
