/*
 * Returns the activity's default ViewModel factory, read each time it is invoked rather than
 * captured at construction.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class NewSchedulerActivityDefaultViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
