/*
 * Supplies the activity's view model store as a function, so view models are scoped to that
 * activity.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 获取对应的viewModelStore
 */
internal class ComponentStoreProvider1(
        private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Read on each invocation rather than captured at construction.
        return activity.viewModelStore
    }
}
