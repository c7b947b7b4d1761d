package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 签名信息 */
data class SignaturesModel(
    var isDefault: Boolean = false,
    var isHtml: Boolean = false,
    var signId: Long = 0,
    var id: Long? = null,
    var name: String? = "",
    var content: String? = "",
    var apply: Int = 0,
    var position: Int = 1
):BaseModel
