package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem
import com.netease.android.flamingo.todo.network.bean.TodoListWrapperBean
import com.netease.android.flamingo.todo.repository.TodoListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

class TodoListViewModel(private val repo: TodoListRepository): BaseViewModel() {
    companion object {
        const val PAGE_SIZE = 20
        /**
         * Shared with ListFilterView as the status to use when none is given.
         */
        const val DEFAULT_STATUS = 1
    }
    var loadingList = false
    val listRefreshLiveData = MutableLiveData<Resource<TodoListWrapperBean>>()
    val listLoadMoreLiveData = MutableLiveData<Resource<Any>>()
    val listFilterLiveData = MutableLiveData<Resource<List<TodoListFilterItem>>>()

    var page = 1

    fun getTodoCount() {
        launch {
            // This is set with setValue rather than posted, unlike the list results, which are
            // posted from Dispatchers.IO.
            listFilterLiveData.value = repo.getTodoListCount()
        }
    }

    fun getTodoList(type: Int = 0, status: Int? = DEFAULT_STATUS, refresh: Boolean = true) {
        loadingList = true
        launch {
            withContext(Dispatchers.IO) {
                // Load-more requests the page after the current one: from page 1, the first load-more
                // asks for page 2. Refresh always requests page 1. The page is kept only when data arrives.
                val reqPage = if (refresh) 1 else page + 1
                // A null status falls back to DEFAULT_STATUS.
                val rp = repo.getTodoList(type, status ?: DEFAULT_STATUS, reqPage, PAGE_SIZE)
                // When a response has no data, page is not changed, so the next load-more asks for
                // the same page again. For example, if page is 2 and a load-more fails, page stays
                // 2 and the retry again requests page 3.
                if (rp.data != null) {
                    page = reqPage
                }
                val list = ArrayList<TodoItemWrapper>()
                val res = rp.data?.let {
                    // The total comes from it.size. The list passed in here is filled afterwards,
                    // which works because ret holds that same list.
                    val ret = TodoListWrapperBean(it.size, list)
                    // Resolve each creator's display name from the local contact database
                    it.todo_list.forEach { bean ->
                        list.add(
                            TodoItemWrapper(
                                todo = bean,
                                creatorName = ContactDatabase.get().contactDao().listUserByQiyeAccountId(bean.creatorId)
                                    ?.displayName()
                            )
                        )
                    }
                    return@let ret
                }
                // Keeps the response's status, code and message but swaps in the wrapped data.
                // Data is null when the response had none.
                val result = Resource(
                    rp.status,
                    data = res,
                    rp.code, rp.message
                )

                loadingList = false
                if (refresh) {
                    // postValue is used because this code runs on Dispatchers.IO, where setValue
                    // is not allowed.
                    listRefreshLiveData.postValue(result)
                } else {
                    listLoadMoreLiveData.postValue(result)
                }
            }
        }
    }

    /**
     * Sends status 1 for done and 0 for not done. Each call returns a new LiveData that receives
     * only that call's result.
     */
    fun markStatus(todoId: Long, done: Boolean): LiveData<Resource<Unit>> {
        val data = MutableLiveData<Resource<Unit>>()
        launch {
            data.value = repo.markStatus(todoId = todoId, status = if(done) 1 else 0)
        }
        return data
    }
}
