/*
 * Payload of addBindInfo and cancelBindInfo, carrying the server's message text.
 */
package com.netease.android.flamingo.common.commweb.data

import com.netease.android.core.model.BaseModel

data class BindResponse (
    val message : String
): BaseModel
