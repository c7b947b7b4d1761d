/*
 * Serializable page of results: content plus page number, size and totals.
 */
package com.netease.android.core.http

import com.netease.android.core.model.BaseModel

data class PageWrapper<T>(
    val content: T,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalSize: Int
) : BaseModel
