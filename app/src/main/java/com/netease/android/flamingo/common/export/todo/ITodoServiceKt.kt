@file:JvmName("ITodoServiceKt")

package com.netease.android.flamingo.common.export.todo

import com.netease.android.flamingo.common.model.TaskItem

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Resolved once, on first access, and reused by every helper in this file.
 */
val todoService: ITodoService by lazy {
    ARouter.getInstance().navigation(ITodoService::class.java)
}

const val MAX_COUNT_AVATAR = 5

const val KEY_TASK_FOR_CREATE = "KEY_TASK_FOR_CREATE"

fun formatTaskDeadline(item: TaskItem): String {
    return todoService.formatTaskDeadline(item)
}
