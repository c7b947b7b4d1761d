package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.todo.TodoExecutor

fun handleFetchTodoDetail(self: TaskDetailViewModel, r: Resource<TodoDetailModel>) {
    when (r.status) {
        Status.SUCCESS -> {
            // Cleared first so ids from an earlier fetch do not remain, even when data or
            // executorList is null.
            self.selectedContact.clear()
            r.data?.also { d ->
                d.executorList?.also { list ->
                    // Executors with status 0 come first, then the sorted ones with status 1
                    val newList = mutableListOf<TodoExecutor>()
                    val uncludeExecutor = list.filter { it.executor.status == 0 }
                    newList.addAll(uncludeExecutor)
                    val excludeExecutor = list.filter { it.executor.status == 1 }
                    newList.addAll(excludeExecutor.sortedWith(TodoExecutorCompleteTimeComparator()))

                    // Refilled in place, so the model published below holds the reordered
                    // executors.
                    list.clear()
                    list.addAll(newList)
                    self.selectedContact.addAll(list.map { it.contact.qiyeAccountId })
                }
            }
            r.data?.also {
                self.originDetailModel = it.deepCopy()
            }
            self._todoDetail.value = r.data
            // A taskType of 1 disables deletion even for the creator.
            self._deleteEnable.value = self.isCreator() && self._todoDetail.value?.taskType != 1
        }

        // A null message becomes an empty tip.
        Status.ERROR -> self._failure.value = self.failResult.apply {
            fail = true
            tip = r.message ?: ""
            code = r.code
        }
        Status.NET_ERROR -> self._failure.value = self.failResult.apply {
            fail = true
            tip = r.message ?: ""
            code = r.code
        }
        else -> {}
    }
}
