package com.netease.android.flamingo.todo.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.network.TodoOkHttpClient
import com.netease.android.flamingo.todo.network.bean.TaskListBean
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem

class TodoListRepository : BaseRepository() {
    suspend fun getContactByQiyeId(qiyeId: String): ContactUiModel? {
        return dbCallData {
            ContactDatabase.get().contactDao().getContactByQiyeId(qiyeId)
        }
    }

    suspend fun getTaskList(
        page: Int,
        groupType: Int,
        status: Int,
        pageSize: Int = 10
    ): Resource<TaskListBean> {
        return remoteCallResource {
            // The API takes status first, not page, so arguments are reordered here; pageSize
            // falls back to 10 when omitted.
            TodoOkHttpClient.taskApi.getTaskList(status, page, groupType, pageSize)
        }
    }

    suspend fun getTaskListCount(): Resource<List<TodoListFilterItem>> {
        return remoteCallResource {
            TodoOkHttpClient.taskApi.getTabList()
        }
    }
}
