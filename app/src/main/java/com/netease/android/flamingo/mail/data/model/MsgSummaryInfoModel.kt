/*
 * Pairs a mutable, non-null summary string with a mid string as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class MsgSummaryInfoModel(
    var summary: String,
    var mid: String
) : BaseModel
