/*
 * One page of PkResponseItem rows plus page, size, total and sort string.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class PkResponse(
    val page: Int,
    val pageSize: Int,
    val totalSize: Int,
    val sort: String,
    val content: List<PkResponseItem>
) : BaseModel
