/*
 * Returns the activity's ViewModelStore, looked up each time it is invoked rather than captured at
 * construction.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class NewSchedulerActivityViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
