/*
 * Payload of both verification-code requests, carrying only the server's message.
 */
package com.netease.android.flamingo.common.commweb.data

import com.netease.android.core.model.BaseModel

data class BindVerifyMessage(
    val message: String
): BaseModel
