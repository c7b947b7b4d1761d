package com.netease.android.flamingo.todo.ui.activity

class SwitchTaskStatusOn(private val activity: TodoDetailActivity) : (Long) -> Unit {
    /**
     * Adapts switchTaskStatus(true) to a callback that receives a task id.
     */
    override fun invoke(taskId: Long) {
        activity.switchTaskStatus(true)
    }
}
