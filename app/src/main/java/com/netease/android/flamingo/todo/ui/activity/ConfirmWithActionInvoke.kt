/*
 * Turns a (Long?) action into a no-argument callback by fixing its task id.
 */
package com.netease.android.flamingo.todo.ui.activity

class ConfirmWithActionInvoke(
    private val action: (Long?) -> Unit,
    private val taskId: Long?,
) : () -> Unit {
    override fun invoke() {
        action(taskId)
    }
}
