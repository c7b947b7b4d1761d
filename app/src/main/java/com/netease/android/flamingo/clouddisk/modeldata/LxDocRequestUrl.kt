/*
 * Holds a single request URL string as an immutable data class implementing BaseModel.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class LxDocRequestUrl(
    val requestUrl: String,
) : BaseModel
