/*
 * Adapts a producer into a Function0 that calls it again on each invoke, with no caching.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider1(val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> by { ownerProducer() }
