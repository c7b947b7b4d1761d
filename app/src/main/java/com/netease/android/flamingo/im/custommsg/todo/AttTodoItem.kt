package com.netease.android.flamingo.im.custommsg.todo

import com.netease.android.flamingo.im.custommsg.IAttachmentItem

data class AttTodoItem(
    val title: String?,
    val executor_id: String?,
    val executed_progress: String?,
    val contents: String?,
    val progress_desc: String?,
    val todo_id: Long?
) : IAttachmentItem
