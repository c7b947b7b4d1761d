package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

/**
 * 签名设置 - 签名详情 model
 **/
data class SignatureDetailModel(
    var signId: Long,
    val profilePhoto: String,
    val name: String,
    val position: String,
    val companyName: String,
    val emailAddr: String,
    val phoneNo: String,
    val addr: String,
    val userAddItem: Map<String, String>?,
    val signTemplateId: Long?,
    val showAppVipTag: Boolean,
    var defaultItem: DefaultItem = DefaultItem(false, false, false, false)
) : BaseModel
