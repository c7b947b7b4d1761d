/*
 * Pairs an immutable sentDate string with a tid as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class FetchOutMailReadStatus(
    val sentDate: String,
    val tid: String,
) : BaseModel
