/*
 * Wraps an owner producer as a lambda. Each call invokes the producer again and caches nothing.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * OwnerProvider - 提供 ViewModelStoreOwner 的 lambda
 */
internal class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
