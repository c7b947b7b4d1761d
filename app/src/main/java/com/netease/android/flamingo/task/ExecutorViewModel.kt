package com.netease.android.flamingo.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import com.netease.android.flamingo.todo.videomodel.TodoExecutorCompleteTimeComparator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Executors of one task, split into the doing (status 0) and done (status 1) tabs.
 * The task id comes from the "task_id" extra of [ExecutorListActivity.start].
 */
class ExecutorViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    data class TabState(val doingCount: Int, val doneCount: Int, val doneTabSelected: Boolean)

    data class UiState(val tabState: TabState, val executors: List<TodoExecutor>?)

    /**
     * Falls back to -1 when the extra is missing; the fetch is still made with that id.
     */
    private val taskId: Long = savedStateHandle.get<Long>("task_id") ?: -1L

    private val _pageStatus = MutableLiveData<PageStatus>()
    val pageStatus: LiveData<PageStatus> = _pageStatus

    private val _uiState = MutableLiveData<UiState?>()
    val uiState: LiveData<UiState?> = _uiState

    private var doing: List<TodoExecutor> = emptyList()
    private var done: List<TodoExecutor> = emptyList()
    private var doneTabSelected = false

    init {
        fetchTodoDetail()
    }

    fun fetchTodoDetail() {
        viewModelScope.launch {
            _pageStatus.value = PageStatus.Loading
            // Loading is set before collecting. A thrown error becomes an Error status, with an
            // empty message when the throwable has none.
            TodoDetailRepository.sInstance.fetchTaskDetail(taskId)
                .catch { _pageStatus.value = PageStatus.Error(it.message ?: "") }
                .collect {
                    when (it.status) {
                        Status.SUCCESS -> {
                            val list = it.data?.executorList ?: emptyList<TodoExecutor>()
                            // Executors whose status is neither 0 nor 1 land in neither list and
                            // are left out of both counts.
                            doing = list.filter { e -> e.executor.status == 0 }
                            done = list.filter { e -> e.executor.status == 1 }
                                .sortedWith(TodoExecutorCompleteTimeComparator())
                            publish()
                        }
                        Status.ERROR, Status.NET_ERROR -> _pageStatus.value = PageStatus.Error(it.message ?: "")
                        else -> {}
                    }
                }
        }
    }

    /**
     * Index 0 is the doing tab, 1 the done tab.
     */
    fun onSwitchTab(index: Int) {
        val selectDone = index == 1
        // A tap on the tab already shown publishes nothing. Any index other than 1 counts as the
        // doing tab.
        if (selectDone == doneTabSelected) {
            return
        }
        doneTabSelected = selectDone
        publish()
    }

    private fun publish() {
        val executors = if (doneTabSelected) done else doing
        _uiState.value = UiState(TabState(doing.size, done.size, doneTabSelected), executors)
        // Follows the selected tab only: for example, with 3 doing and 0 done, the done tab shows
        // Empty.
        _pageStatus.value = if (executors.isEmpty()) PageStatus.Empty else PageStatus.Idle
    }
}
