package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

/**
 * 头像
 */
data class SignatureAvatar(val picUrl: String) : BaseModel
