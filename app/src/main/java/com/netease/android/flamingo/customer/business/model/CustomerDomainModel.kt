/*
 * Has the same paging envelope as the contact page, but the JSON content list is exposed as
 * customerList of nullable CustomerModel entries. Page counts and sizes are read as given and
 * never checked against the list length.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerDomainModel(
    @SerializedName("asc_flag")
    val ascFlag: Boolean?,
    @SerializedName("content")
    val customerList: List<CustomerModel?>?,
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
