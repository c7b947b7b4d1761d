package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 邮件规则合集（当前支持自动回复）
 */
data class MailRules(
    @SerializedName("category")
    var category: String = "autoreply",
    @SerializedName("items")
    var items: List<Item>? = null
) : BaseModel
