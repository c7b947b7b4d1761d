/*
 * Wraps the to-do mail endpoints of the shared TaskMailApi, passing each call through the
 * inherited remoteCallResource so callers receive Resource values. Error handling is customised so
 * that a failed mail-typed response keeps its sent-task info, tid and saved-sent values on the
 * error resource.
 */
package com.netease.android.flamingo.mail.task.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.task.http.TaskMailApi
import com.netease.android.flamingo.mail.task.http.TaskMailHttpClient

class TaskMailRepository : BaseRepository() {

    private val api = TaskMailHttpClient.api

    override fun <T> interceptBusinessError(errorResource: Resource<out T>, response: IApiResponse<T>) {
        (response as? MailApiResponse<*>)?.let {
            // Only runs when the response is a MailApiResponse, and then replaces any extraMap
            // already on the resource; other response types leave the resource unchanged.
            errorResource.extraMap = hashMapOf(
                "sentTInfo" to it.sentTInfo(),
                "tid" to it.tid(),
                "savedSent" to it.savedSent()
            )
        }
    }

    suspend fun createTaskMail(any: TaskMailApi.MailTaskPostBody) = remoteCallResource { api.createTaskMail(any) }

    /**
     * 待办列表-待办邮件
     */
    suspend fun getTaskList(status: Int, page: Int, size: Int?, detailCount: Int?) =
        remoteCallResource {
            api.getTaskList(status, page, size, detailCount)
        }

    suspend fun operateTaskMail(todoId: Long, mark: Int) = remoteCallResource {
        api.operateTaskMail(todoId, mark)
    }

    suspend fun urge(todoId: Long) = remoteCallResource {
        api.urge(todoId)
    }

    suspend fun getTaskByTaskIds(taskIdList: List<Long>): Resource<List<com.netease.android.flamingo.common.model.TaskItem>> {
        // Builds the comma-separated form the detail query expects, e.g. [3, 7, 9] becomes
        // "3,7,9"; a comma is added only once the builder already holds an id, so there is no
        // leading or trailing comma.
        val builder = StringBuilder()
        taskIdList.forEach {
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(it.toString())
        }
        return remoteCallResource {
            api.getTaskByTaskIds(builder.toString())
        }
    }

}
