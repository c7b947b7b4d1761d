package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

/**
 * 批量添加单个联系人
 */
data class CreatePersonalContactBatch(
    val emailList: List<String>,
    val name: String,
    val groupIdList: List<String>,
    val comment: String?,
    val phoneList: List<String>?
) : BaseModel
