/*
 * Wraps a PushListener so that it is tied to a lifecycle owner. On removal it unregisters itself
 * from MPush, and it forwards each arrived message to the wrapped listener.
 */
package com.netease.android.flamingo.common.push

import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.listener.LifecycleBoundListener

class LifecycleBoundPushListener(
  lifecycleOwner: LifecycleOwner?,
  val pushListener: PushListener,
) : LifecycleBoundListener(lifecycleOwner) {
  override fun removeListener() {
    MPush.removePushListener(this)
  }

  fun notifyMessageArrived(id: String, extra: String?) {
    pushListener.onMessageArrived(id, extra)
  }
}
