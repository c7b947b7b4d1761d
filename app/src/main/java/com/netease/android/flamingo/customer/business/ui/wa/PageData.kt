/*
 * Wraps one page of results of type T, together with its ordering fields and its page and item
 * totals.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.model.BaseModel

data class PageData<T>(
    val content: T,
    val direct: String?,
    val orderBy: String,
    // 当前页
    val page: Int,
    // 每页多少数据
    val pageSize: Int,
    val totalPage: Int,
    // 总条数
    val totalSize: Int,
) : BaseModel
