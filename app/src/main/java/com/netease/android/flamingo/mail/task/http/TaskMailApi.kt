/*
 * Declares the Retrofit interface for the to-do mail service: creating a task mail, listing tasks
 * by status and page, marking or urging one to-do by id, and fetching task details. Operate and
 * urge send form-encoded fields, while list and detail use query parameters. Retrofit leaves null
 * query values out of the URL, so a null size or detailCount is simply not sent.
 */
package com.netease.android.flamingo.mail.task.http

import com.google.gson.JsonElement
import com.netease.android.core.http.ApiResponse
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.task.model.TaskListModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TaskMailApi {

    /**
     * JSON request body for creation, combining from with the composed mail model and the task to
     * attach.
     */
    data class MailTaskPostBody(val from: String, val compose: ComposeMailPostModel, val task: Task) : BaseModel

    @POST("api/biz/taskEmail/create")
    suspend fun createTaskMail(@Body any: MailTaskPostBody): MailApiResponse<JsonElement>

    /**
     * 待办列表-待办邮件
     */
    @GET("api/biz/taskEmail/list")
    suspend fun getTaskList(
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int?,
        @Query("detailCount") detailCount: Int?
    ): ApiResponse<TaskListModel>

    /**
     *  - todoId Long 待办id
     */
    @FormUrlEncoded
    @POST("api/biz/taskEmail/operate")
    suspend fun operateTaskMail(
        @Field("todoId") todoId: Long,
        @Field("mark") mark: Int
    ): ApiResponse<List<Any>>


    /**
     *  - todoId Long 待办id
     */
    @FormUrlEncoded
    @POST("api/biz/taskEmail/urge")
    suspend fun urge(
        @Field("todoId") todoId: Long
    ): ApiResponse<List<Any>>

    /**
     * Takes the ids already joined into one comma-separated string, as the repository builds them.
     */
    @GET("api/biz/taskEmail/detail")
    suspend fun getTaskByTaskIds(@Query("todoIdList") ids: String): ApiResponse<List<TaskItem>>
}
