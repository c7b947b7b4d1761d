package com.netease.android.flamingo.todo.network

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.task.TaskApi

object TodoOkHttpClient {
    val todoApi: TodoApi = SiriusHttpClient.getRemoteApi(HostProvider.todoHost, TodoApi::class.java)

    val taskApi: TaskApi = SiriusHttpClient.getRemoteApi(HostProvider.todoHost, TaskApi::class.java)

}
