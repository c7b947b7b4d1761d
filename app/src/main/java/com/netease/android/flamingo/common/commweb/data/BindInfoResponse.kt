/*
 * Payload returned by getBindInfo, wrapping the account's mobile binding details.
 */
package com.netease.android.flamingo.common.commweb.data

import com.netease.android.core.model.BaseModel

data class BindInfoResponse (
    val bindInfo: MobileBindInfo

) : BaseModel
