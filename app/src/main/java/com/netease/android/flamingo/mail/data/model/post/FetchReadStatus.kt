/*
 * Wraps a single immutable mid string as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class FetchReadStatus(
    val mid: String
) : BaseModel
