/*
 * Pairs a mutable account id with a catalog id, and @Keep keeps it intact under shrinking.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class SubscribeRequestBody(var accountId: String, var catalogId: String) :BaseModel
