package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

// 分享域名信息
data class SharedDomain(
    val domain: String, // 域名
    val orgId: String
) : BaseModel
