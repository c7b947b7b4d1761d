/*
 * Immutable customer summary filled through Room column mappings, in which companyId reads the id
 * column and managerEmail reads email. displayName picks the label shown for the contact.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.EmailHelper

data class SimpleCustomer(
    @ColumnInfo(name = "id")
    val companyId: String,

    @ColumnInfo(name = "area")
    val area: String,

    @ColumnInfo(name = "company_name")
    val companyName: String,

    @ColumnInfo(name = "company_level_name")
    val companyLevelName: String,

    @ColumnInfo(name = "manager_name")
    val managerName: String,

    @ColumnInfo(name = "email")
    val managerEmail: String,

    @ColumnInfo(name = "contact_name")
    val contactName: String,

    @ColumnInfo(name = "contact_email")
    val contactEmail: String
) : BaseModel {
    fun displayName(): String {
        // An empty contactName falls back to the local part of contactEmail, or to an empty string
        // when the helper returns null.
        return if (contactName.isEmpty()) {
            EmailHelper.getLocalPartFromEmailAddress(contactEmail) ?: ""
        } else {
            contactName
        }
    }
}
