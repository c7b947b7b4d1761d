/*
 * A shared no-op callback; invoking it does nothing.
 */
package com.netease.android.flamingo.todo.ui.activity

/**
 * 不执行任何操作的空回调
 */
object ConfirmWithActionEmpty : () -> Unit {
    override fun invoke() {}
}
