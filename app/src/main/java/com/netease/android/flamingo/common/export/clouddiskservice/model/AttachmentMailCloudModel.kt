/*
 * Describes one cloud-stored mail attachment with its download link, expiry and creation times,
 * and a flag saying whether renewal is allowed.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class AttachmentMailCloudModel(
    val identity: String,
    val fileName: String,
    val fileSize: Long,
    val downloadUrl: String,
    val expireTime: Long,
    val fileType: String,
    val createTime: Long,
    val canRenew: Boolean
) : BaseModel {
}
