/*
 * Supplies the activity's default view model factory wherever a factory-producing function is
 * expected.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 获取viewModel 工厂
 */
internal class ComponentFactoryProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each invocation rather than captured when the object is built.
        return activity.defaultViewModelProviderFactory
    }
}
