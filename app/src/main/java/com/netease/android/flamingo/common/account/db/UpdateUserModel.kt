/*
 * Maps five nullable user fields to Room column names so they can be read or written separately
 * from a full user record; department holds a list of strings.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateUserModel(
    @ColumnInfo(name = "account_name") val accountName: String?,
    @ColumnInfo(name = "avatar_url") val avatarUrl: String?,
    @ColumnInfo(name = "im_account") val imAccount: String?,
    @ColumnInfo(name = "im_token") val imToken: String?,
    @ColumnInfo(name = "department") val department: List<String>?
) : BaseModel
