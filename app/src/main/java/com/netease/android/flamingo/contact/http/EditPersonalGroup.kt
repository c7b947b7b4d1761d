package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

/**
 * 编辑分组请求体
 */

data class EditPersonalGroup(
    val groupId: String,
    val groupName: String,
    val accountIdList: List<String>,
    val marked: Int?
) : BaseModel
