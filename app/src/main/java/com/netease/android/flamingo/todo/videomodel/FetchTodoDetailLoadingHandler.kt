/*
 * Sets the view model's loading flag to false and does not use the collector or cause it receives.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.http.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchTodoDetailLoadingHandler(private val viewModel: TodoDetailViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Resource<TodoDetailModel>>, cause: Throwable) {
        viewModel._loading.value = false
    }

}
