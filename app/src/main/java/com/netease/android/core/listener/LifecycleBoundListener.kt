package com.netease.android.core.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A listener tied to a lifecycle: when the owner is destroyed, removeListener takes it out of
 * the place it was registered. With a null owner it stays until it is removed.
 */
abstract class LifecycleBoundListener(owner: LifecycleOwner?) {

    init {
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    removeListener()
                }
            }
        })
    }

    /**
     * Unregisters this listener from whatever holds it.
     */
    abstract fun removeListener()
}
