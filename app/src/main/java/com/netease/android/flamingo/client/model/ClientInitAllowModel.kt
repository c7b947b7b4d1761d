package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

/**
 * 客户数据初始化能到判定
 */
data class ClientInitAllowModel(
    val status: Int,
    val hasRecData: Boolean,
    val message: String,
) : BaseModel
