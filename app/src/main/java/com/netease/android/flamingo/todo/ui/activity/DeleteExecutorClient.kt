/*
 * Removes an executor through the view model, and in edit mode also sends the pending executor
 * changes to the server. When the update answers, the detail is refetched.
 */
package com.netease.android.flamingo.todo.ui.activity

import androidx.lifecycle.Observer
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.todo.videomodel.TodoActionResult

/**
 * 确认删除执行人
 */
class DeleteExecutorClient(
    private val activity: TodoDetailActivity,
    private val id: String,
) : (Long?) -> Unit {

    override fun invoke(taskId: Long?) {
        activity.viewModel.deleteExecutor(id)
        // 如果处于编辑模式，需要及时接口更新执行人变更
        if (activity.viewModel.editMode()) {
            val executorChangeMap = activity.viewModel.getExecutorChangeMap()
            // With no pending changes nothing is sent and no loading dialog appears.
            if (executorChangeMap.isNotEmpty()) {
                activity.showLoadingDialog()
                activity.viewModel.updateTodo(executorChangeMap)
                    .observe(activity, Observer { result -> onExecutorUpdateResult(activity, result) })
            }
        }
    }

    companion object {
        fun onExecutorUpdateResult(activity: TodoDetailActivity, result: TodoActionResult) {
            activity.dismissLoadingDialog()
            // 强制刷新任务详情
            activity.viewModel.fetchTodoDetail()
            if (result.errorTip.isNotEmpty()) {
                activity.toastFailureMsg(result.errorTip)
            }
        }
    }
}
