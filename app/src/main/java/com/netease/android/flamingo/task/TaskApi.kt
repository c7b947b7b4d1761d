/*
 * Declares Retrofit suspend endpoints for task tabs, the paged task list, single and email task
 * details, urging, and status marking. GET calls send their arguments as query parameters. POST
 * calls are form-encoded and send fields. Every call returns its payload wrapped in
 * BaseTodoResponse.
 */
package com.netease.android.flamingo.task

import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.todo.network.BaseTodoResponse
import com.netease.android.flamingo.todo.network.bean.TaskListBean
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit leaves out query parameters and form fields whose value is null. So the default-null
 * sourceId, sourceType and sid are only sent when they are given. The list page size defaults to
 * 20, and markTaskStatus sends taskType 1 unless it is overridden.
 */
interface TaskApi {
	
	/**
	 * 获取TAB数据
	 */
	@GET("api/biz/task/tab")
	suspend fun getTabList(
		@Query("type") type: Int = 0,
	): BaseTodoResponse<List<TodoListFilterItem>>
	
	/**
	 * 待办列表
	 */
	@GET("api/biz/task/list")
	suspend fun getTaskList(
		@Query("status") status: Int,
		@Query("page") page: Int,
		@Query("groupType") groupType: Int,
		@Query("size") size: Int = 20,
	): BaseTodoResponse<TaskListBean>
	
	/**
	 * 待办详情
	 */
	@GET("api/biz/task/detail")
	suspend fun getTaskDetail(
		@Query("todoId") taskId: Int = 0,
		@Query("sourceId") sourceId: String? = null,
		@Query("sourceType") sourceType: Int? = null,
	): BaseTodoResponse<TaskItem>
	
	/**
	 * 邮件待办详情
	 */
	@GET("api/biz/taskEmail/detail")
	suspend fun getTaskMailDetail(
		@Query("todoIdList") todoIdList: String
	): BaseTodoResponse<List<TaskItem>>
	
	/**
	 * 邮件待办催办
	 */
	@FormUrlEncoded
	@POST("api/biz/taskEmail/urge")
	suspend fun urge(
		@Field("todoId") todoId: Long
	): BaseTodoResponse<Any>
	
	/**
	 * 邮件待办标记状态
	 * @param taskType 任务类型，默认值是1
	 */
	@FormUrlEncoded
	@POST("api/biz/taskEmail/operate")
	suspend fun markTaskStatus(
		@Field("todoId") todoId: Long,
		@Field("mark") mark: Int,
		@Field("taskType") taskType: Int? = 1,
		@Field("sourceId") sourceId: String? = null,
		@Field("sourceType") sourceType: Int? = null,
		@Field("sid") sid: String? = null,
	): BaseTodoResponse<Any>
	
}
