/*
 * Carries the account id, both push switches, and the initially excluded folder ids.
 */
package com.netease.android.flamingo.mail.pushsetting

import com.netease.android.core.model.BaseModel

data class PushParam(
    val yxAccId: String,
    val mailPushSwitch: Int,
    val imPushSwitch: Int,
    val noPushFolders: Collection<Int>?,
) : BaseModel
