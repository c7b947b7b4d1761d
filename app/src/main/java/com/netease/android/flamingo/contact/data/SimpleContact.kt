/*
 * Basic contact identity mapped to Room columns, with a rule for which email to show.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class SimpleContact(
    @ColumnInfo(name = "qiye_account_id") val qiyeAccountId: String,
    val name: String?,
    val avatar: String? = null,
    @ColumnInfo(name = "decorate_url") val decorateUrl: String? = null,
    @ColumnInfo(name = "main_email") val mainEmail: String,
    @ColumnInfo(name = "display_email") val displayEmail: String? = null
) : BaseModel {

    fun getDisplayEmailIfNullMailEmail(): String {
        // A null, empty or whitespace-only displayEmail falls back to mainEmail; e.g. displayEmail
        // " " returns mainEmail.
        return displayEmail.takeIf { !it.isNullOrBlank() } ?: mainEmail
    }
}
