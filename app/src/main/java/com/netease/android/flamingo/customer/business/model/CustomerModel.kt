/*
 * Holds one customer row parsed by Gson, with the same keys as the detail model, except that area
 * is a single string here rather than a list of parts.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * area, contactList and labelList are vars, and data-class equals and hashCode cover them, so
 * reassigning one changes both.
 */
data class CustomerModel(
    @SerializedName("area")
    var area: String?,
    @SerializedName("company_id")
    val companyId: String?,
    @SerializedName("company_level")
    val companyLevel: String?,
    @SerializedName("company_level_name")
    val companyLevelName: String?,
    @SerializedName("company_name")
    val companyName: String?,
    @SerializedName("company_logo")
    val companyLogo: String?,
    @SerializedName("contact_list")
    var contactList: List<ContactContent>?,
    @SerializedName("label_list")
    var labelList: List<Label>?,
    @SerializedName("manager_list")
    val managerList: List<Manager>?,
    @SerializedName("website")
    val website: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("source_name")
    val sourceName: String?,
) : BaseModel
