/*
 * Pairs an account name with a nullable avatar URL, each mapped to a named column through
 * ColumnInfo.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateAvatarModel(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "avatar_url") val avatarUrl: String?,
) : BaseModel
