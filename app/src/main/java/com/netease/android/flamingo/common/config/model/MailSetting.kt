/*
 * Holds one mail setting, senderIconPhone, bound by Gson to the same-named JSON key.
 */
package com.netease.android.flamingo.common.config.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class MailSetting(

    @SerializedName("senderIconPhone")
    val senderIconPhone: Int

) : BaseModel
