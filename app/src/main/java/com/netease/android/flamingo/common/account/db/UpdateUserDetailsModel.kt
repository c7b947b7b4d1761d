/*
 * Partial-update payload for Room's @Update(entity = User::class): Room matches the row by the
 * User primary key, which must be among these columns, then overwrites every listed column. A null
 * field writes null, so it clears that column instead of leaving it alone.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.model.data.SharedDomain

/**
 * The list and RelatedAccount columns cannot be stored as they are, so they rely on type
 * converters registered on the database.
 */
data class UpdateUserDetailsModel(
    @ColumnInfo(name = "account_name")
    val accountName: String,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String?,
    @ColumnInfo(name = "department")
    val department: List<String>?,
    @ColumnInfo(name = "sender_name")
    val senderName: String?,
    @ColumnInfo(name = "default_sender")
    val defaultSender: RelatedAccount?,
    @ColumnInfo(name = "alias_email_list")
    val aliasEmailList: List<RelatedAccount>?,
    @ColumnInfo(name = "pop_account_list")
    val popAccountList: List<RelatedAccount>?,
    @ColumnInfo(name = "domain_list")
    val domainList: List<String>?,
    @ColumnInfo(name = "org_id")
    val orgId: String?,
    @ColumnInfo(name = "org_name")
    val orgName: String?,
    @ColumnInfo(name = "shared_domain")
    var domainShareList: List<SharedDomain>?
) : BaseModel
