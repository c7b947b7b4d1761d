package com.netease.android.core.extension

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a launcher that starts an activity for its result. Like registerForActivityResult it
 * must be called before the caller is started (e.g. as a property initializer). When a
 * lifecycleOwner is given, the launcher is unregistered once that owner is destroyed.
 */
fun ActivityResultCaller.getLauncherForActivityResult(
    lifecycleOwner: LifecycleOwner? = null,
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callback(it)
    }
    lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                launcher.unregister()
            }
        }
    })
    return launcher
}
