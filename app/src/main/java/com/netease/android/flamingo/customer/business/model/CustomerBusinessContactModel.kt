/*
 * Holds one page of contacts read by Gson from snake_case keys: content is the list of entries,
 * and each entry may itself be null. The paging and sorting fields sit beside it, and every field
 * is nullable.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerBusinessContactModel(
    @SerializedName("asc_flag")
    val ascFlag: Boolean?,
    @SerializedName("content")
    val content: List<ContactContent?>?,
    @SerializedName("order_by")
    val orderBy: String?,
    @SerializedName("original_size")
    val originalSize: Int?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("page_size")
    val pageSize: Int?,
    @SerializedName("total_page")
    val totalPage: Int?,
    @SerializedName("total_size")
    val totalSize: Int?
) : BaseModel
