/*
 * Task constants plus a lazily resolved task service, with wrappers that tolerate a missing
 * service.
 */
@file:JvmName("ITaskServiceKt")

package com.netease.android.flamingo.common.export.todo

import com.alibaba.android.arouter.launcher.ARouter

import com.netease.android.flamingo.common.model.TaskItem

const val KEY_TASK_FOR_CREATE = "KEY_TASK_FOR_CREATE"  // 创建任务的task对应的key
const val MAX_COUNT_AVATAR = 5  // 最大展示头像数量

/**
 * The ARouter lookup runs once, on first access. A null result turns the wrappers below into
 * no-ops.
 */
val todoService: ITaskService? by lazy {
    ARouter.getInstance().navigation(ITaskService::class.java)
}

fun formatTaskDeadline(taskItem: TaskItem): String {
    return todoService?.formatTaskDeadline(taskItem) ?: ""
}

/**
 * With no service this returns null, and the callback is never called.
 */
fun markTaskMailStatus(taskId: Long, status: Int, callback: Callback) =
    todoService?.markTaskMailStatus(taskId, status, callback)
