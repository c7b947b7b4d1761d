package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

/**
 * 新建分组请求的数据结构体
 */

data class CreatePersonalGroup(
    val groupName: String,
    val accountIdList: List<String>
) : BaseModel
