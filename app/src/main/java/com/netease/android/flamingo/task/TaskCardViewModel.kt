package com.netease.android.flamingo.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.TaskMailOpStatusEvent
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import com.netease.android.flamingo.todo.videomodel.ActionResult
import com.netease.android.flamingo.todo.videomodel.FailResult
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class TaskCardViewModel : BaseViewModel() {

    /**
     * Set only by bindTaskId and read only by onUrgeClick; the mark actions take the id from the
     * loaded detail instead.
     */
    private var _taskId: Long? = null
    val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * A single instance is reused for every failure: each error overwrites its fields and posts
     * the same object again.
     */
    val failResult = FailResult(false, "")
    val _failure = MutableLiveData<FailResult>()
    val failure: LiveData<FailResult> = _failure

    val todoDetail = MutableLiveData<TodoDetailModel?>(null)

    /**
     * Called only after a status change succeeds, so subscribers to this key can reload.
     */
    private fun doRefreshTasks() {
        LiveEventBus.get<Any>("KEY_OPERATE_TASK_MAIL_STATUS")
            .post(TaskMailOpStatusEvent())
    }

    fun bindTaskId(taskId: Long) {
        this._taskId = taskId
        fetchDetail(taskId)
    }

    /**
     * Returns the launched Job, and a null id launches nothing. The spinner appears only while no
     * detail is held, so reloads after an action update quietly.
     */
    fun fetchDetail(taskId: Long?) = viewModelScope.launch {
        if (taskId == null) {
            return@launch
        }

        val detail = todoDetail.value
        if (detail == null) {
            _loading.value = true
        }
        TodoDetailRepository.sInstance
            .fetchTaskMailDetail(taskId)
            .catch {
                failResult.fail = true
                failResult.tip = it.message ?: ""
                _failure.value = failResult
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest {
                when (it.status) {
                    Status.SUCCESS -> {
                        // Entries whose executor accId equals the current user's id move to the
                        // front, and all others compare equal. Because sortWith is stable, the
                        // rest keep their order: [B, Me, C] becomes [Me, B, C].
                        val currentUserQiyeId = AccountManager.currentUser?.qiyeAccountId
                        //按 自己 - 其他顺序排列
                        it.data?.executorList?.sortWith { o1, o2 ->
                            if (o1.executor.accId == currentUserQiyeId) {
                                -1
                            } else if (o2.executor.accId == currentUserQiyeId) {
                                1
                            } else {
                                0
                            }
                        }

                        todoDetail.value = it.data
                    }

                    Status.ERROR -> {
                        failResult.fail = true
                        failResult.tip = it.message ?: ""
                        failResult.code = it.code
                        _failure.value = failResult
                    }

                    Status.NET_ERROR -> {
                        failResult.fail = true
                        failResult.tip = it.message ?: ""
                        failResult.code = it.code
                        _failure.value = failResult
                    }

                    else -> {}
                }
            }
    }

    fun onMarkClick(): LiveData<ActionResult> = liveData {
        val detail = todoDetail.value
        if (detail == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }

        val taskStatus = detail.status

        // Status 2 becomes 3, and any other value becomes 2, so 3 becomes 2 and so does 0.
        val newStatus = if (taskStatus == 2) 3 else 2

        val result = TodoDetailRepository.sInstance.markTaskMailStatus(detail.id, newStatus)

        if (!result.isSuccess) {
            emit(ActionResult(false, result.message ?: ""))
            return@liveData
        }

        // The result is emitted before the reload. fetchDetail launches in viewModelScope, so the
        // reload does not hold up this block.
        doRefreshTasks()
        emit(ActionResult(true, ""))

        this@TaskCardViewModel.fetchDetail(detail.id)

        // A new status of 3 (reopened) is sent to the list as 4; a new status of 2 is sent as 3.
        val todoStatusForUpdateList = if (newStatus == 3) 4 else 3
        LiveEventBus.get<Any>("TODO_ITEM_UPDATE")
            .post(TodoUpdateEvent(detail.id, todoStatusForUpdateList))
    }

    /**
     * 我来标记
     */
    fun onMarkMeClick(): LiveData<ActionResult> = liveData {
        val detail = todoDetail.value
        if (detail == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }

        // A personal status of 1 becomes 0, and anything else becomes 1. The list then gets 4 for
        // 0 and 3 for 1.
        val myTaskStatus = detail.myTaskStatus()
        val newStatus = if (myTaskStatus == 1) 0 else 1

        val result = TodoDetailRepository.sInstance.markTaskMailStatus(detail.id, newStatus)

        if (!result.isSuccess) {
            emit(ActionResult(false, result.message ?: ""))
            return@liveData
        }

        doRefreshTasks()
        emit(ActionResult(true, ""))

        this@TaskCardViewModel.fetchDetail(detail.id)

        val todoStatusForUpdateList = if (newStatus == 0) 4 else 3
        LiveEventBus.get<Any>("TODO_ITEM_UPDATE")
            .post(TodoUpdateEvent(detail.id, todoStatusForUpdateList))
    }

    /**
     * 催办任务
     */
    fun onUrgeClick(): LiveData<ActionResult> = liveData {
        // Both checks test _taskId. The second copies it into a local, because a mutable property
        // cannot be smart-cast to non-null.
        if (_taskId == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }

        val taskId = _taskId
        if (taskId == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }

        val result = TodoDetailRepository.sInstance.urgeTask(taskId)

        if (!result.isSuccess) {
            emit(ActionResult(false, result.message ?: ""))
        } else {
            emit(ActionResult(true, ""))
            // Only a successful urge reloads the detail, and unlike the mark actions it posts no
            // bus events.
            fetchDetail(taskId)
        }
    }

}
