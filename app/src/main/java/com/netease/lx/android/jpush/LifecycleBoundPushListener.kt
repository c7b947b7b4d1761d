/*
 * Pairs a PushListener with an optional lifecycle owner, forwards arrivals to it, and removes
 * itself from JPush's list when removeListener is invoked.
 */
package com.netease.lx.android.jpush

import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.listener.LifecycleBoundListener

class LifecycleBoundPushListener(
    lifecycleOwner: LifecycleOwner?,
    val pushListener: PushListener
) : LifecycleBoundListener(lifecycleOwner) {

    fun notifyMessageArrived(id: String, extra: String?) {
        pushListener.onMessageArrived(id, extra)
    }

    override fun removeListener() {
        JPush.removePushListener(this)
    }
}
