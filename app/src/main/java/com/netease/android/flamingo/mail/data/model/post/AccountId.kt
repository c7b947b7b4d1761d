package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

/**
 * Body naming the account to query; an empty id means the logged-in account.
 */
data class AccountId(var id: String) : BaseModel
