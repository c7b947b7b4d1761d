package com.netease.android.flamingo.todo

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.export.todo.Callback
import com.netease.android.flamingo.common.export.todo.ITodoService
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.task.TaskCardView
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity
import com.netease.android.flamingo.todo.utils.getTipIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ARouter registers this implementation under this path, so callers can obtain the service by
 * route and need not import this class.
 */
@Route(path = "/todo/provider")
class TodoServiceImpl : ITodoService {

    override fun init(context: Context?) {
    }

    override fun createTextTodo(context: Context, content: String?) {
        TodoDetailActivity.startToCreate(context, 0, content)
    }

    override fun createMailTodo(
        context: Context,
        mailId: String,
        mailTid: String,
        mailTitle: String,
        mailSubject: String,
    ) {
        TodoDetailActivity.startToCreateMail(context, mailId, mailTid, mailTitle, mailSubject)
    }

    override fun viewTodo(context: Context, id: Long) {
        TodoDetailActivity.viewDetail(context, id)
    }

    override fun viewMailTodo(context: Context, mailId: String) {
        TodoDetailActivity.viewMailDetail(context, mailId)
    }

    override fun markTextTodoStatus(id: Long, status: Int, callback: Callback) {
        // The job runs in GlobalScope, so it is not cancelled with any caller's lifecycle, and the
        // callback can fire after the caller has gone.
        GlobalScope.launch(Dispatchers.IO) {
            val result = TodoDetailRepository.sInstance.markStatus(id, status)
            withContext(Dispatchers.Main) {
                // The call counts as success only when the status is Status.SUCCESS; a null
                // message is passed on as an empty string.
                callback.onMarkResult(
                    result.status == Status.SUCCESS,
                    result.message.orEmpty(),
                    result.code
                )
            }
        }
    }

    override fun markMailTodoStatus(sourceId: String, status: Int, callback: Callback) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = TodoDetailRepository.sInstance.markStatus(sourceId, 1, status)
            withContext(Dispatchers.Main) {
                callback.onMarkResult(
                    result.status == Status.SUCCESS,
                    result.message.orEmpty(),
                    result.code
                )
            }
        }
    }

    override fun formatTaskDeadline(item: TaskItem): String {
        var deadline = getString(R.string.task__no_deadline)
        item?.let {
            deadline = Constants.Task.getDeadlineFormatString(item.deadline, item.type)
            // Any type other than 0 gets the deadline title suffix, so a non-zero type never
            // leaves the string empty.
            if (item.type != 0) {
                deadline += " " + getString(R.string.todo_deadline_title)
            }
        }
        // The fallback applies only when the formatter returned an empty string for type 0.
        if (deadline.isEmpty()) deadline = getString(R.string.task__no_deadline)
        return deadline
    }

    override fun getDeadlineDescription(task: Task): String {
        if (task == null) return getString(R.string.task__this_task_has_no_deadline)
        // A missing deadline or type 0 gives the no-deadline sentence before any formatting.
        if (task.deadline == null || task.type == 0) return getString(R.string.task__this_task_has_no_deadline)
        val deadline =
            Constants.Task.getDeadlineFormatString(task.deadline ?: 0L, task.type)
        val result = StringBuilder()
        result.append(deadline)
        result.append(" ")
        result.append(getString(R.string.todo_deadline_title))
        var alertTip = ""
        // Type 2 picks its tip from alertAt together with the deadline; the other types map
        // alertTime through getTipIndex. A missing or non-positive value leaves no tip.
        if (task.type == 2) {
            if (task.alertAt != null && (task.alertAt ?: 0L) > 0) {
                alertTip =
                    Constants.TodoDetail.ALERT_TIP_ALL_DAY_[TodoDetailRepository.getAllDayAlertType(
                        task.deadline ?: 0L,
                        task.alertAt
                    )]
            }
        } else {
            if (task.alertTime != null && (task.alertTime ?: 0) > 0) {
                alertTip =
                    Constants.TodoDetail.ALERT_TIP_[getTipIndex(task.alertTime ?: 5)]
            }
        }
        // Parts are joined with " | ", for example "deadline title | tip | overdue text", and an
        // empty tip adds no separator.
        if (alertTip.isNotEmpty()) {
            result.append(" | ")
            result.append(alertTip)
        }
        // The overdue reminder is added from task.alert whether or not an alert tip was found.
        if (task.alert) {
            result.append(" | ")
            result.append(getString(R.string.todo__alert_time_if_overdue))
        }
        return result.toString()
    }

    override fun getTaskCardClass(): Class<*> {
        return TaskCardView::class.java
    }
}
