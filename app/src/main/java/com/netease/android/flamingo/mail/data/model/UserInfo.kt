/*
 * Immutable model pairing a user's nickname with their real name.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class UserInfo(
    val nickName: String,
    val realName: String
) : BaseModel
