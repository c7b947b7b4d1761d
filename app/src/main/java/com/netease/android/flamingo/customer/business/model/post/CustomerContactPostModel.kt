/*
 * Request body for one page of a company's contacts, with Gson mapping each property to a
 * snake_case key.
 */
package com.netease.android.flamingo.customer.business.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * page stays null unless set, and page_size defaults to 100.
 */
data class CustomerContactPostModel(
    @SerializedName("company_id")
    val companyId: String,
    @SerializedName("page")
    var page: Int? = null,
    @SerializedName("page_size")
    var pageSize: Int = 100
) : BaseModel
