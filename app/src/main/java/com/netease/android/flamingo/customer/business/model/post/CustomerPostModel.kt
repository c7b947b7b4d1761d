/*
 * Filter and paging body for a customer list query, with Gson mapping each property to a
 * snake_case key.
 */
package com.netease.android.flamingo.customer.business.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * The three filter lists have no defaults, so callers must pass them, though each may be null;
 * page starts null and page_size defaults to 20, unlike 100 in the contact bodies.
 */
data class CustomerPostModel(
    @SerializedName("company_level_list") var companyLevelList: List<String>?,
    @SerializedName("label_name_list") var labelNameList: List<String>?,
    @SerializedName("manager_id_list") var managerIdList: List<String>?,
    @SerializedName("company_name") var companyName: String? = null,
    @SerializedName("page") var page: Int? = null,
    @SerializedName("page_size") var pageSize: Int? = 20
) : BaseModel
