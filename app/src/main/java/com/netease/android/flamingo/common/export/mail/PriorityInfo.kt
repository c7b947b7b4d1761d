/*
 * Priority of one address; mailAddress is declared in the body, so equals, hashCode and copy
 * ignore it.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailAddress

data class PriorityInfo(
    val email: String,
    val priority: String,
    val accountId: String? = "",
) : BaseModel{
    var mailAddress: MailAddress? = null
}
