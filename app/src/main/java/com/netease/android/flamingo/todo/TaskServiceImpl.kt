package com.netease.android.flamingo.todo

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.export.todo.Callback
import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.task.TaskCardView
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity
import com.netease.android.flamingo.todo.utils.getTipIndex
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/task/provider")
class TaskServiceImpl : ITaskService {

    override fun init(context: Context?) {

    }

    override fun viewTodo(context: Context, todoId: Long) {
        TodoDetailActivity.viewDetail(context, todoId)
    }

    /**
     * Starts from the no-deadline text and replaces it with the formatted deadline. For any
     * non-zero type, the deadline-title suffix is also appended.
     */
    override fun formatTaskDeadline(taskItem: TaskItem): String {
        var deadlineStr = getString(R.string.task__no_deadline)
        taskItem?.let {
            deadlineStr = Constants.Task.getDeadlineFormatString(it.deadline, it.type)
            if (it.type != 0) {
                deadlineStr += " " + getString(R.string.task__deadline_title)
            }
        }
        // Since every non-zero type already has the title appended, this fallback only applies
        // when the type is 0 and the formatter returns an empty string.
        return if (deadlineStr.isNotEmpty()) deadlineStr else getString(
            R.string.task__no_deadline
        )
    }

    override fun getDeadlineDescription(task: Task?): String {
        if (task == null) {
            return getString(R.string.task__this_task_has_no_deadline)
        }
        val deadline = task.deadline
        // A description needs both a deadline and a non-zero type. For example, a type 2 task with
        // alertAt set and alert true yields "deadline title | all-day tip | overdue text".
        if (deadline != null && task.type != 0) {
            val sb = StringBuilder()
            val deadlineStr = Constants.Task.getDeadlineFormatString(deadline, task.type)
            sb.append(deadlineStr + " " + getString(R.string.task__deadline_title))

            // All-day tasks (type 2) pick their tip from alertAt relative to the deadline. Other
            // types map alertTime through getTipIndex. A missing or non-positive time yields an
            // empty tip.
            val alertTip = when (task.type) {
                // all-day task
                2 -> {
                    val alertTime = task.alertAt
                    if (alertTime != null && alertTime > 0) {
                        val alertTypeIndex =
                            TodoDetailRepository.getAllDayAlertType(deadline, alertTime)
                        Constants.TodoDetail.ALERT_TIP_ALL_DAY_[alertTypeIndex]
                    } else ""
                }

                else -> {
                    val alertTime = task.alertTime
                    if (alertTime != null && alertTime > 0) {
                        Constants.TodoDetail.ALERT_TIP_[getTipIndex(task.alertTime ?: 5)]
                    } else ""
                }
            }
            // The separator is added only when there is a tip, so no dangling " | " appears.
            if (alertTip.isNotEmpty()) {
                sb.append(" | ")
                sb.append(alertTip)
            }
            if (task.alert) {
                sb.append(" | ")
                sb.append(getString(R.string.task__alert_time_if_overdue))
            }
            return sb.toString()
        } else {
            return getString(R.string.task__this_task_has_no_deadline)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun markTaskMailStatus(taskId: Long, status: Int, callback: Callback) {
        // The request runs off the main thread; only the callback is posted back to Main.
        GlobalScope.launch(Dispatchers.IO) {
            val result = TodoDetailRepository.sInstance.markTaskMailStatus(taskId, status)
            withContext(Dispatchers.Main) {
                // A null message is passed as an empty string, so callbacks never receive null.
                callback.onMarkResult(
                    result.status == Status.SUCCESS, result.message ?: "", result.code
                )
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun markTaskStatus(todoId: Long, status: Int, taskType: Int, callback: Callback) {
        GlobalScope.launch(Dispatchers.IO) {
            val result =
                TodoDetailRepository.sInstance.markTaskStatus(todoId = todoId, status, taskType)
            withContext(Dispatchers.Main) {
                callback.onMarkResult(
                    result.status == Status.SUCCESS, result.message ?: "", result.code
                )
            }
        }
    }

    override fun createTextTodo(context: Context, title: String?) {
        TodoDetailActivity.startToCreate(context, 0, title)
    }

    /**
     * Returns the card view's class rather than an instance.
     */
    override fun getTaskCardClass(): Class<out Any> {
        return TaskCardView::class.java
    }
}
