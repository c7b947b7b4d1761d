/*
 * Carries what is needed to identify and download a cloud attachment before its expiry time.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class CloudAttachInfo(
    val downloadUrl: String,
    val expireTime: Long,
    val fileName: String,
    val fileSize: Long,
    val identity: String
) : BaseModel
