/*
 * Holds one page of customers as Gson decodes it: the JSON key items fills customerList, next to
 * lastId, size, interval and lastUpdateTime, and every field may be null.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerDomainModel(
    @SerializedName("interval")
    val interval: Int?,
    @SerializedName("items")
    val customerList: List<Customer>?,
    @SerializedName("lastId")
    val lastId: String?,
    @SerializedName("lastUpdateTime")
    val lastUpdateTime: Long?,
    @SerializedName("size")
    val size: Int?
): BaseModel
