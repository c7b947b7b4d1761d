package com.netease.android.flamingo.mail.task.model

import com.netease.android.core.model.BaseModel

data class TodoToMailsItem(
    val todoId: Long?,
    val tid: String?,
    val mid: String?,
) : BaseModel
