/*
 * Function object returning the activity's own ViewModelStore, so ViewModels are held in that
 * activity's scope.
 */
package com.netease.android.flamingo.im.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReplyDetailStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
