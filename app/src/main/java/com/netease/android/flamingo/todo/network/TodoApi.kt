package com.netease.android.flamingo.todo.network

import com.netease.android.flamingo.todo.network.bean.TodoItem
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TodoApi {

    /**
     * Retrofit omits null fields, so only supplied options are sent; interfaceVersion "2", type 0
     * and alert true go unless overridden.
     */
    @POST("api/biz/todo/create")
    @FormUrlEncoded
    suspend fun createTodo(@Field("interfaceVersion")
                           interfaceVersion: String = "2",
                           @Field("title") title: String,
                           @Field("source_content") source_content: String? = null,
                           @Field("source_type") source_type: Int? = null,
                           @Field("source_id") source_id: String? = null,
                           @Field("source_ext") source_ext: String? = null,
                           @Field("type") type: Int = 0,
                           @Field("alert_time") alert_time: Long? = null,
                           @Field("alert_at") alert_at: Long? = null,
                           @Field("deadline") deadline: Long? = null,
                           @Field("alert") alert: Boolean? = true,
                           @Field("focusList") focusList: ArrayList<String>? = null,
                           @Field("executor_list") executor_list: ArrayList<String>? = null
    ): BaseTodoResponse<TodoItem>

    @POST("api/biz/todo/update")
    @FormUrlEncoded
    suspend fun updateTodo(@Field("todo_id") todoId: Long,
                           @Field("interfaceVersion") interfaceVersion: String = "2",
                           @FieldMap paramMap: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): BaseTodoResponse<Unit>

    @POST("api/biz/todo/delete")
    @FormUrlEncoded
    suspend fun deleteTodo(@Field("todo_id") todoId: Long): BaseTodoResponse<Unit>

    @POST("api/biz/todo/alert/setting")
    @FormUrlEncoded
    suspend fun alertSetting(@Field("todo_id") todoId: Long,
                             @Field("alert") alert: Boolean): BaseTodoResponse<Unit>
}
