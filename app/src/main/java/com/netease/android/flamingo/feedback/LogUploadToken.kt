/*
 * Upload credentials returned by getUploadToken: the target bucket and object name, the token, and
 * trunkSize.
 */
package com.netease.android.flamingo.feedback

import com.netease.android.core.model.BaseModel

data class LogUploadToken(
    val bucketName: String,
    val objectName: String,
    val token: String,
    val trunkSize: Int
) : BaseModel
