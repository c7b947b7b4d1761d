/*
 * Applies a detail-fetch Resource to the view model. On success it rebuilds the selected contacts,
 * publishes the detail and stores a deep copy as the original. On error it publishes the shared
 * failResult. ERROR and NET_ERROR are handled the same way, and any other status is ignored.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status

class FetchTodoDetailResultHandler(private val viewModel: TodoDetailViewModel) {

    suspend operator fun invoke(resource: Resource<TodoDetailModel>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Cleared first so that contacts from an earlier load are not kept next to the new
                // ones.
                viewModel.selectedContact.clear()
                resource.data?.executorList?.let { list ->
                    // Executors of type 3 are moved to the front
                    list.sortWith(Comparator { o1, o2 ->
                        when {
                            o1.executor.type == 3 -> -1
                            o2.executor.type == 3 -> 1
                            else -> 0
                        }
                    })
                    viewModel.selectedContact.addAll(list.map { it.contact.qiyeAccountId })
                }

                viewModel._todoDetail.value = resource.data?.apply {
                    // The stored copy is separate from the published instance. If data is null,
                    // null is published and the earlier copy is left in place.
                    viewModel.originDetailModel = deepCopy()
                }
                viewModel._deleteEnable.value = viewModel.isCreator()
            }
            Status.ERROR -> {
                // failResult is one shared object, so its fields are overwritten in place before
                // it is published again.
                viewModel._failure.value = viewModel.failResult.apply {
                    fail = true
                    tip = resource.message ?: ""
                    code = resource.code
                }
            }
            Status.NET_ERROR -> {
                viewModel._failure.value = viewModel.failResult.apply {
                    fail = true
                    tip = resource.message ?: ""
                    code = resource.code
                }
            }
            else -> {

            }
        }
    }

}
