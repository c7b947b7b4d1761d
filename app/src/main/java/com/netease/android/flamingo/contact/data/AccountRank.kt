/*
 * Pairs a unit identifier with an integer rank value for the account.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class AccountRank(
    val unitId: String,
    val accountRank: Int
) : BaseModel
