/*
 * Holds one parsed share-link response; isValid is true only while now minus createTime is at most
 * 5 * 60 * 1000 = 300000 ms, which is five minutes.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.model.BaseModel

data class LinkParseResponse(
    val content: LinkParseContent?,
    val icon: String,
    val queryParams: QueryParams?,
    val subType: String,
    val summary: String,
    val title: String,
    val type: String,
    val result: Result?
) : BaseModel {
    var createTime: Long = 0L

    val isValid: Boolean
        get() = (System.currentTimeMillis() - createTime) <= 5 * 60 * 1000
}
