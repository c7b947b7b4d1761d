/*
 * Holds a customer's detail record as parsed by Gson, where the area arrives as a list of parts.
 * area() turns that list into one display string, and labelList is a var so it can be replaced
 * after parsing.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CustomerDetailModel(
    @SerializedName("area")
    val area: List<String>?,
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
    val contactList: List<ContactContent>?,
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
) : BaseModel {
    // Joins the non-empty area parts with "-"; null when every part is empty.
    fun area(): String? {
        // An empty list also returns null here, because all() is true for no elements; a null list
        // skips this check and reaches the next line, which yields null.
        if (area?.all { it.isEmpty() } == true) {
            return null
        }
        // For example, ["A", "", "B"] gives "A-B", and ["A"] gives "A" with no separator.
        return area?.filter { it.isNotEmpty() }?.joinToString(separator = "-")
    }
}
