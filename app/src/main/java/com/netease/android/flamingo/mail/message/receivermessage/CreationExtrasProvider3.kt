/*
 * Supplies CreationExtras for building a ViewModel: the given producer first, else the owner's
 * default extras, else CreationExtras.Empty when the owner has no default factory.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider3(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> by
    {
        /**
         * The lazy owner is read, and so created, only when extrasProducer is null.
         */
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
