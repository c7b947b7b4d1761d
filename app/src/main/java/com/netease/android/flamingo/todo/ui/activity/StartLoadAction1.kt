package com.netease.android.flamingo.todo.ui.activity

class StartLoadAction1(private val activity: TodoDetailActivity) : () -> Unit {

    /**
     * Calls startLoad on the held activity as a no-argument callback.
     */
    override fun invoke() {
        activity.startLoad()
    }
}
