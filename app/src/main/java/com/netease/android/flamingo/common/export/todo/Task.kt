/*
 * Task data passed to the task service, for example to getDeadlineDescription; the alert and
 * deadline timing fields are nullable.
 */
package com.netease.android.flamingo.common.export.todo

import com.netease.android.core.model.BaseModel

data class Task(
    val title: String,
    val type: Int,
    val alert: Boolean,
    val alertAt: Long?,
    val alertTime: Int?,
    val deadline: Long?,
    var executorList: MutableList<String>,
    var focusList: MutableList<String>
) : BaseModel
