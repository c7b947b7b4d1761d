package com.netease.android.flamingo.todo.ui.activity

class SwitchTaskStatusOff(private val activity: TodoDetailActivity) : (Long) -> Unit {
    /**
     * Adapts switchTaskStatus(false) to a callback that receives a task id.
     */
    override fun invoke(taskId: Long) {
        activity.switchTaskStatus(false)
    }
}
