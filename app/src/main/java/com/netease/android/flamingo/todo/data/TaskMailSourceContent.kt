/*
 * Holds a mail's optional subject and summary as one immutable value.
 */
package com.netease.android.flamingo.todo.data

data class TaskMailSourceContent(
        val subject: String?, //主题
        val summary: String? // 摘要
)
