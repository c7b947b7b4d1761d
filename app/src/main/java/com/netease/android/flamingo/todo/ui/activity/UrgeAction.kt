package com.netease.android.flamingo.todo.ui.activity

class UrgeAction(private val activity: TodoDetailActivity) : (Long) -> Unit {
    /**
     * Adapts onUrgeClick to a callback that receives an id.
     */
    override fun invoke(id: Long) {
        activity.onUrgeClick()
    }
}
