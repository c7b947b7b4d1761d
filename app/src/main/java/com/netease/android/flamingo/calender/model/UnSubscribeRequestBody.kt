/*
 * Request body pairing an account id with a catalog id, both required strings.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class UnSubscribeRequestBody(
    var accountId: String,
    var catalogId: String
) : BaseModel
