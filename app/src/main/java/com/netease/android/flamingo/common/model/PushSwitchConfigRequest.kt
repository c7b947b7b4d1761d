/*
 * Request model carrying the IM and mail push switch values and an optional NoPushFolder list;
 * both platform fields default to "android".
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

data class PushSwitchConfigRequest(
    val _system: String = "android",
    val _platform: String = "android",
    val yxAccId: String,
    val imPushSwitch: Int,
    val mailPushSwitch: Int,
    val folderConfigs: List<NoPushFolder>?
):BaseModel
