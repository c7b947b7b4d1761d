/*
 * Wraps a single payload value so it can be treated as a BaseModel.
 */
package com.netease.android.core.http

import com.netease.android.core.model.BaseModel

data class DataWrapper<T>(
    val data: T
) : BaseModel
