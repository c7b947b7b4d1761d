/*
 * Generic serializable model that carries one result value of type T.
 */
package com.netease.android.core.http

import com.netease.android.core.model.BaseModel

data class ResultWrapper<out T>(
    val result: T
) : BaseModel
