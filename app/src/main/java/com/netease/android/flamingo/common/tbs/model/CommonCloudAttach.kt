/*
 * Holds the details of one cloud attachment as a BaseModel: identity, name, size, download link,
 * expiry, type and creation time.
 */
package com.netease.android.flamingo.common.tbs.model

import com.netease.android.core.model.BaseModel

data class CommonCloudAttach(
    val identity: String,
    val fileName: String,
    val fileSize: Long,
    val downloadUrl: String,
    val expireTime: Long,
    val fileType: String,
    val createTime: Long
) : BaseModel
