/*
 * Model of the mail and IM push switch values and sound strings, with a nullable list of
 * NoPushFolder entries.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

data class PushSwitchModel(
    val mailPushSwitch: Int,
    val imPushSwitch: Int,
    val mailPushSound: String,
    val imPushSound: String,
    val folderConfigs: List<NoPushFolder>?
) : BaseModel
