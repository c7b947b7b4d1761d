/*
 * One awarded user: name and email may be missing, but the account ID is always present.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class Winners(
    val name: String?,
    val email: String?,
    val accountId: Long,
) : BaseModel
