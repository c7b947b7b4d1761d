/*
 * Holds an organization id and name for display, plus a mutable contact count that is read from
 * the contact_count column and defaults to 0.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class OrganizationUiModel(
    val id: String,
    val name: String?,
    @ColumnInfo(name = "contact_count") var contactCount: Int? = 0
) : BaseModel
