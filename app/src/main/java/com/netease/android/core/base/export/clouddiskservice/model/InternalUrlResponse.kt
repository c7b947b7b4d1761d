/*
 * Serializable item returned by fetchInternalUrls: the same fields as CloudFile plus a nullable
 * internalUrl for that file.
 */
package com.netease.android.core.base.export.clouddiskservice.model

import java.io.Serializable

data class InternalUrlResponse(
    val createTime: String?,
    val fileName: String?,
    val id: Long,
    val internalUrl: String?,
    val parentId: Long,
    val size: Long,
    val updateTime: String?
): Serializable
