/*
 * Acts as a no-argument function that returns the given activity's view-model store, reading it
 * from the activity on each call.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
