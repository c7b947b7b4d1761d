/*
 * Holds one signature. Every field has a default, so a no-argument instance can be built, and its
 * vars can be changed after parsing.
 */
package com.netease.android.flamingo.common.commweb.data

import com.netease.android.core.model.BaseModel

data class SignaturesModel constructor(
        var isDefault: Boolean = false, //是否默认
        var isHtml: Boolean = false, //是否是富文本
        var signId: Long = 0, // 签名id
        var id: Long? = null,
        var name: String = "",
        var content: String = "",
        var apply: Int = 0,
        var position: Int = 1
) : BaseModel
