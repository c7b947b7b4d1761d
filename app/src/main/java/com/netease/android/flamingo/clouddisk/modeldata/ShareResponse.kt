package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * 说明:分享列表返回体
 *
 */
data class ShareResponse(
    val page: Int,
    val pageSize: Int,
    val records: List<ShareInfo>,
    val totalCount: Long
):BaseModel
