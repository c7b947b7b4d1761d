/*
 * Returns the ViewModelStore of the lazily resolved owner, so the first call forces the owner to
 * be created.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProvider1(val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by { ownerDelegate.value.viewModelStore }
