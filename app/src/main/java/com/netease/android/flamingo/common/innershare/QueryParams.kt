/*
 * Holds the query parameters returned with a parsed share link.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.model.BaseModel

data class QueryParams(
    val spaceId: String,
    val ref: String,
    val from: String,
    val id: String,
    val parentResourceId: String
) : BaseModel
