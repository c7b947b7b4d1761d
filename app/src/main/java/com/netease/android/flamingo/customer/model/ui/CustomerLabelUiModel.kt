/*
 * Holds one label row as it appears in the label list of a customer's details result.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class CustomerLabelUiModel(
    @ColumnInfo(name = "label_id")
    val labelId: String,
    @ColumnInfo(name = "company_id")
    val companyId: String,
    @ColumnInfo(name = "label_color")
    val labelColor: String,
    @ColumnInfo(name = "label_company_count")
    val labelCompanyCount: Int,
    @ColumnInfo(name = "label_contact_count")
    val labelContactCount: Int,
    @ColumnInfo(name = "label_create_time")
    val labelCreateTime: String,
    @ColumnInfo(name = "label_name")
    val labelName: String,
    @ColumnInfo(name = "label_type")
    val labelType: Int,
) : BaseModel
