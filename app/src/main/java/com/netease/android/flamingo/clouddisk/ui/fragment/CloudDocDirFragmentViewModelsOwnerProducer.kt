/*
 * Turns a lambda that produces an owner into a class, calling the lambda anew on every invoke.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class CloudDocDirFragmentViewModelsOwnerProducer(
  private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
