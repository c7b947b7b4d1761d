package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

/**
 * 绑定手机号信息
 *
 * @param mobile    手机号
 * @param mobileAuthStatus 手机号是否授权
 */
data class BindInfo(
    val mobile: String?,
    val mobileAuthStatus: Boolean,
) : BaseModel
