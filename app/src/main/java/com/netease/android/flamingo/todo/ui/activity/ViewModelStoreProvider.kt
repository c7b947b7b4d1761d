/*
 * Supplies the activity's ViewModelStore, which holds its view models until the activity is
 * finally destroyed.
 */
package com.netease.android.flamingo.todo.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
