/*
 * A second callback that calls startLoad on the detail activity.
 */
package com.netease.android.flamingo.todo.ui.activity

class StartLoadAction2(private val activity: TodoDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.startLoad()
    }
}
