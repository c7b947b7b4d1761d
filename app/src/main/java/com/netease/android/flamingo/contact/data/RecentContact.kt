/*
 * Recent contact entry; all five fields may be null.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class RecentContact(
    val email: String?,
    val accountId: String?,
    val name: String?,
    val nickname: String?,
    val iconUrl: String?,
): BaseModel
