/*
 * Payload for device removal; all three fields are nullable, so callers must null-check suc.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.core.model.BaseModel

data class DeleteDevicesModel(
    val suc: Boolean?,
    val errorCode: String?,
    val errorMsg: String?
) : BaseModel
