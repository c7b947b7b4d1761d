/*
 * Pairs an error type with its error message in an immutable data class implementing BaseModel.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class LxError(
    val errorType: String,
    val errorMsg: String,
) : BaseModel
