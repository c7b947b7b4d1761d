/*
 * Holds the filter choices parsed by Gson: company levels, the "my_label_list" labels and
 * managers, each a nullable list.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerFilterModel(
    @SerializedName("company_level")
    val companyLevel: List<CompanyLevel>?,
    @SerializedName("my_label_list")
    val labelList: List<Label>?,
    @SerializedName("manager_list")
    val managerList: List<CustomerManager>?,
) : BaseModel
