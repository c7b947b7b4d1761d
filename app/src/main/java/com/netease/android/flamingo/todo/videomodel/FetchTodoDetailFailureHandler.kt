/*
 * Marks the view model's reused failResult as failed, clears its tip and publishes it to _failure.
 * Its code keeps its previous value.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.http.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchTodoDetailFailureHandler(private val viewModel: TodoDetailViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Resource<TodoDetailModel>>, cause: Throwable) {
        viewModel._failure.value = viewModel.failResult.apply {
            fail = true
            tip = ""
        }
    }

}
