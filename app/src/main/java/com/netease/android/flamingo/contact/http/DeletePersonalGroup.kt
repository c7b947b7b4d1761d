package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

/**
 * 删除分组请求体
 */

data class DeletePersonalGroup(
    val groupIdList: List<String>,
    val deletePersonContact: Boolean
) : BaseModel
