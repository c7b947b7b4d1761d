/*
 * Wraps an optional, mutable list of ReadData entries as a response model.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class Result(
    val data: MutableList<ReadData>?
) : BaseModel
