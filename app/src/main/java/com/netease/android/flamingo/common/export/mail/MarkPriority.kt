/*
 * Request to set one priority on several addresses; op defaults to the NEW operation value.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MarkPriorityOpEnum

data class MarkPriority(
    val email: List<String>,  //标记的邮箱
    val priority: String,     //设置的优先级
    val op: String? = MarkPriorityOpEnum.NEW.value // new 第一次设置优先级  update 更换优先级
) : BaseModel
