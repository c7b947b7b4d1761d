/*
 * Returns the wrapped activity's ViewModelStore on each invoke, so view models obtained through it
 * are kept in that activity's store.
 */
package com.netease.android.flamingo.calender.create.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
