/*
 * Supplies the given activity's default ViewModelProvider.Factory as a no-argument function,
 * reading it from the activity on each invoke call.
 */
package com.netease.android.flamingo.calender.create.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory1(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
