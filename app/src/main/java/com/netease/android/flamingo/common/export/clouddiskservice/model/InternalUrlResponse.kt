/*
 * Describes one file entry: its internal URL, name, size, id, parent id, and creation and update
 * times kept as strings.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class InternalUrlResponse(
    val createTime: String,
    val fileName: String,
    val id: Long,
    val internalUrl: String,
    val parentId: Long,
    val size: Long,
    val updateTime: String,
) : BaseModel
