package com.netease.android.flamingo.todo.videomodel

import android.text.TextUtils
import androidx.lifecycle.LiveDataScope
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import kotlin.coroutines.cancellation.CancellationException

class CreateTodoResultEmitter(private val model: TodoDetailModel, private val result: TodoActionResult, private val liveData: LiveDataScope<TodoActionResult>) {

    suspend operator fun invoke() {
        try {
            // Trailing CR, LF, space and tab are removed. A title made only of these becomes
            // empty, so a tip is emitted instead of a request.
            val title = model.title.trimEnd('\r', '\n', ' ', '\t')
            if (TextUtils.isEmpty(title)) {
                result.errorTip = getString(R.string.todo__s_title_not_null)
                liveData.emit(result)
                return
            }
            // Titles longer than 5000 characters are cut to the first 5000; for example, 5200
            // characters become 5000.
            val title2 = if (title.length > 5000) title.substring(0, 5000) else title
            val list = ArrayList(model.executorList.map { it.contact.qiyeAccountId })
            val sourceContent = if (TextUtils.isEmpty(model.sourceContent))
                null
            else
                model.sourceContent
            // Type 1 with a deadline sends the alert time. Type 2 with a deadline sends an offset
            // built from the deadline divided by 1000. In every other case both stay null.
            val alertTime = if (model.deadline > 0L && model.type == 1) {
                model.alertTimeOrDefault.toLong()
            } else {
                null
            }
            val alertTimeSecondsOffsetAllDay = if (model.deadline > 0L && model.type == 2) {
                TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                        model.deadline / 1000,
                        model.alertTypeAllDayOrDefault
                )
            } else {
                null
            }
            // A deadline of zero or less sends no end time.
            val endTime = if (model.deadline > 0L) model.deadline / 1000 else null
            val create = TodoDetailRepository.sInstance.createTodo(
                    title2,
                    sourceContent,
                    model.sourceType,
                    if (TextUtils.isEmpty(model.sourceId)) null else model.sourceId,
                    if (model.sourceExt.isNullOrEmpty()) null else model.sourceExt,
                    model.type,
                    alertTime,
                    alertTimeSecondsOffsetAllDay,
                    endTime,
                    model.alert,
                    list
            )

            result.success = create.status == Status.SUCCESS
            if (create.status == Status.SUCCESS) {
                result.todoId = create.data?.todoId ?: -1L
            } else {
                result.errorTip = create.message ?: ""
            }
            result.code = create.code
            liveData.emit(result)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On an exception the result is emitted with its message as the error tip.
            result.errorTip = e.message ?: ""
            liveData.emit(result)
        }
    }

}
