/*
 * Holds one manager account parsed by Gson, with its id, account name and nick name, each nullable
 * when the JSON omits it.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerManager(
    @SerializedName("account_id")
    val accountId: String?,
    @SerializedName("account_name")
    val accountName: String?,
    @SerializedName("nick_name")
    val nickName: String?,
) : BaseModel
