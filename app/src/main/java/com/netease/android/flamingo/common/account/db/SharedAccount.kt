/*
 * One shared mailbox, with its units and an enabled flag.
 */
package com.netease.android.flamingo.common.account.db

import com.netease.android.core.model.BaseModel

data class SharedAccount(
    val email: String,
    val nickName: String?,
    val units: List<String>?,
    val enabled: Boolean,
) : BaseModel
