/*
 * Pairs an account email and nickname with its shared accounts.
 */
package com.netease.android.flamingo.common.account.db

import com.netease.android.core.model.BaseModel

data class AccountRelation(
    val email: String,
    val nickName: String?,
    val sharedAccounts: List<SharedAccount>?,
) : BaseModel
