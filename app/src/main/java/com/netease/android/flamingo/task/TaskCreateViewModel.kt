/*
 * Holds the form state for creating or editing a task as one mutable TaskForCreate inside
 * LiveData. Each UI event changes that object in place and reposts it, and title, deadline and
 * alert-time changes also re-check the title, which drives createEnable and inputState. An
 * incoming Task from saved state is turned into a millisecond deadline plus all-day and alert
 * fields. The task property turns the form back into a Task with second-based times.
 */
package com.netease.android.flamingo.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.repository.TodoDetailRepository

class TaskCreateViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * This is null when creating a new task. When it is non-null, the form is prefilled from it.
     */
    private val taskForEdit = stateHandle.get<Task?>("KEY_TASK_FOR_CREATE")

    private val _createEnable = MutableLiveData(false)
    val createEnable: LiveData<Boolean> = _createEnable

    private val _inputState = MutableLiveData(true)
    /**
     * distinctUntilChanged means observers hear only when title validity flips, not on every
     * keystroke.
     */
    val inputState: LiveData<Boolean> = _inputState.distinctUntilChanged()
    private val _taskData= MutableLiveData<TaskForCreate>(
        if (null != taskForEdit) {
            // The Task deadline is in seconds, so 60 becomes 60000. A missing deadline becomes
            // -1000, and any negative value means no deadline.
            val deadLine = (taskForEdit.deadline ?: -1L) * 1000
            // Type 2 is all-day, matching the 2/1/0 mapping the task getter writes back.
            val allDay = (taskForEdit.type == 2)
            TaskForCreate(
                title = taskForEdit.title,
                deadLine = deadLine,
                allDay = allDay,
                alert = taskForEdit.alert,
                alertTimeType = when {
                    // With no deadline there is no alert type. Timed tasks reuse alertTime
                    // directly, and all-day tasks derive the type from alertAt and the deadline in
                    // seconds.
                    deadLine < 0 -> null
                    !allDay -> taskForEdit.alertTime
                    else -> {
                        val deadLineInSeconds = deadLine / 1000
                        TodoDetailRepository.getAllDayAlertType(deadLineInSeconds, taskForEdit.alertAt)
                    }
                },
            )
        } else {
            createEmptyTask()
        }
    )

    val taskData: LiveData<TaskForCreate> = _taskData

    /**
     * check reads the same object the caller just changed, so the result reflects the edit even
     * though postValue delivers later. inputState is only touched when form data exists and the
     * caller asks for it.
     */
    private fun check(needNotifyInputState: Boolean) {
        val value = _taskData.value
        val isEnable = value?.isTitleValid() ?: false
        if (value != null && needNotifyInputState) {
            _inputState.value = isEnable
        }
        _createEnable.value = isEnable
    }

    fun onAlertTimeSelected(alertTimeIndex: Int) {
        _taskData.value?.let {
            it.updateAlertTime(alertTimeIndex)
            _taskData.postValue(it)
        }
        check(true)
    }

    fun onDeadLineSelected(deadLine: Long, allDay: Boolean) {
        _taskData.value?.let {
            it.deadLine = deadLine
            it.switchAllDay(allDay)
            _taskData.postValue(it)
        }
        check(true)
    }

    /**
     * onSwitchAlert and onSwitchDeadLine skip check because they cannot change title validity.
     */
    fun onSwitchAlert(alert: Boolean) {
        _taskData.value?.let {
            it.alert = alert
            _taskData.postValue(it)
        }
    }

    fun onSwitchDeadLine() {
        _taskData.value?.let {
            // A deadline of zero or more counts as present, so this toggles it off by setting -1
            // and clearing the alert time.
            if (it.deadLine >= 0) {
                // no DeadLine
                it.deadLine = -1L
                it.updateAlertTime(null)
            } else {
                // has DeadLine
                it.switchAllDay(true)
                it.updateAlertTime(null)
                // Turning the deadline on resets the form to all-day with the default deadline.
                it.deadLine = Constants.Task.getDefaultDeadline(true)
            }
            _taskData.postValue(it)
        }
    }

    fun onTitleChange(content: String?) {
        _taskData.value?.let {
            it.title = content ?: ""
            _taskData.postValue(it)
        }
        check(true)
    }

    private fun createEmptyTask() = TaskForCreate(
        title = "",
        deadLine = Constants.Task.getDefaultDeadline(true), allDay = true
    )

    val task: LiveData<Task>
        get() = liveData {
            _taskData.value?.let {
                // Type is 0 with no deadline, 2 for all-day and 1 for timed. alertAt is set only
                // for all-day tasks and alertTime only for timed ones, and the millisecond
                // deadline is divided back to seconds.
                val task = Task(
                    title = it.title,
                    type = if (it.deadLine >= 0) (if (it.allDay()) 2 else 1) else 0,
                    alert = it.alert,
                    alertAt = if (it.deadLine >= 0 && it.allDay()) TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                        it.deadLine / 1000, it.alertTimeOrDefault
                    ) else null,
                    alertTime = if (it.deadLine < 0) null else (if (!it.allDay()) it.alertTimeOrDefault else null),
                    deadline = if (it.deadLine >= 0) (it.deadLine / 1000) else null,
                    executorList = mutableListOf(),
                    focusList = mutableListOf()
                )
                emit(task)
            }
        }

}
