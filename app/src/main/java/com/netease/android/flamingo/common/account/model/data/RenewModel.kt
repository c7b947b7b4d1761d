/*
 * Holds sid and nonce strings, and both may be null.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

data class RenewModel(
    val sid: String?,
    val nonce: String?
) : BaseModel
