package com.netease.android.flamingo.todo.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.todo.R
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 确认删除待办任务
 */
class ConfirmDeleteClient(private val activity: TodoDetailActivity) : (Long?) -> Unit {

    override fun invoke(todoId: Long?) {
        activity.showLoadingDialog()

        // The observer is bound to the activity's lifecycle, and the dialog is dismissed before
        // either branch runs.
        activity.viewModel.deleteTodo()
            .observe(activity, Observer { result ->
                activity.dismissLoadingDialog()
                if (result.success) {
                    val successTip = activity.getString(R.string.core__s_delete_success)
                    showSuccessInfo(successTip)

                    // 携带 sourceId 发送待办更新事件
                    val sourceId = activity.viewModel.todoDetail.value?.sourceId ?: ""
                    // The event is still posted with an empty sourceId when the detail is not
                    // loaded or has no source.
                    LiveEventBus.get<Any>("TODO_ITEM_UPDATE")
                        .post(TodoUpdateEvent(result.todoId, 1, sourceId))

                    // The opening screen gets RESULT_OK with the deleted id under task_id before
                    // finish closes this one.
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("task_id", result.todoId)
                    )
                    activity.finish()
                } else {
                    // 删除失败也提示用户
                    val failTip = if (TextUtils.isEmpty(result.errorTip))
                        // The generic message is used when errorTip is null or empty.
                        activity.getString(R.string.task__s_unable_delete)
                    else
                        result.errorTip
                    showFailInfo(failTip)
                }
            })
    }
}
