package com.netease.android.flamingo.todo.videomodel

import android.text.TextUtils
import androidx.lifecycle.LiveDataScope
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.network.bean.TodoItem
import com.netease.android.flamingo.todo.repository.TodoDetailRepository

internal suspend fun createTodo(model: TodoDetailModel, res: TodoActionResult, result: LiveDataScope<TodoActionResult>) {
    try {
        // Only trailing spaces, tabs and line breaks are removed; leading ones stay.
        var title = model.title.trimEnd('\r', '\n', ' ', '\t')
        if (TextUtils.isEmpty(title)) {
            res.errorTip = getString(R.string.task__s_title_not_null)
            result.emit(res)
            return
        }
        // Titles longer than 5000 characters are cut to their first 5000 rather than rejected.
        if (title.length > 5000) {
            title = title.substring(0, 5000)
        }
        // Followers are optional; a missing list is sent as empty
        val notifyList = ArrayList(model.followerList?.map { it -> it.qiyeAccountId } ?: emptyList())
        val executorList = ArrayList(model.executorList.map { t -> t.contact.qiyeAccountId })
        val uuid: String? = model.sourceContent.takeUnless { it.isNullOrEmpty() }
        // A timed alert offset is sent only for type 1 with a positive deadline; otherwise it is
        // null.
        val alertTimeOffset = if (model.deadline > 0L && model.type == 1) model.alertTimeOrDefault.toLong() else null
        // Type 2 with a deadline gets an all-day offset worked out from the deadline in seconds,
        // for example 90000 ms passed as 90.
        val alertTimeOffsetAllDay: Long? =
            if (model.deadline > 0L && model.type == 2) TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                model.deadline / 1000L,
                model.alertTypeAllDayOrDefault
            ) else null

        // A deadline of zero or less is sent as null.
        val deadlineSeconds = if (model.deadline > 0) model.deadline / 1000L else null
        val sourceType = model.sourceType
        val sourceId = model.sourceId.takeUnless {it.isNullOrEmpty()}
        val sourceExt = model.sourceExt.takeUnless {it.isNullOrEmpty()}
        val r = TodoDetailRepository.sInstance.createTodo(
            title, uuid, sourceType,
            sourceId, sourceExt,
            model.type, alertTimeOffset, alertTimeOffsetAllDay, deadlineSeconds, model.alert, notifyList, executorList
        )
        res.success = r.status == Status.SUCCESS
        if (r.status == Status.SUCCESS) {
            val todo = r.data as TodoItem?
            res.todoId = todo?.todoId ?: -1L
        } else {
            res.errorTip = r.message ?: "";
        }
        res.code = r.code;
        result.emit(res)
    } catch (e: Exception) {
        res.success = false
        res.errorTip = e.message ?: ""
        result.emit(res)
    }
}
