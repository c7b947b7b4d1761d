/*
 * One person's row in a PK page: identity strings plus six nullable counts, three of which match
 * the PkItem subclass names.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class PkResponseItem(
    val avatar: String, // 头像
    val name: String, // 名字
    val accId: String, // accid
    val edmEmailSendCount: Int?,
    val customerEmailSendCount: Int?,
    val customerEmailReplyCount: Int?,
    val newCreatedCustomerCount: Int?,
    val newCreatedContactCount: Int?,
    val newCreatedFollowCount: Int?
) : BaseModel
