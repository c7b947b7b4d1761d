/*
 * Holds anti-spam analysis fields, with rulesType read from the JSON key "RulesType"; the
 * companion constants give the phishing and spam type strings.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class AntiSpamInfo(
    @SerializedName("RulesType")
    val rulesType: String?,
    val asIgnoreReason: String?,
    val asMailType: String?
) : BaseModel {
    companion object {
        /** 分析为钓鱼邮件 */
        const val phishing = "phishing"
        /** 分析为垃圾邮件 */
        const val spam = "spam"
    }
}
