/*
 * Serializable record of one cloud file; id, parentId and size are required, while name and times
 * may be null.
 */
package com.netease.android.core.base.export.clouddiskservice.model

import java.io.Serializable

data class CloudFile(
    val createTime: String?,
    val fileName: String?,
    val id: Long,
    val parentId: Long,
    val size: Long,
    val updateTime: String?
) : Serializable
