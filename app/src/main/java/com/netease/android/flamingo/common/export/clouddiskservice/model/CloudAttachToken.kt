/*
 * Immutable record grouping a bucket name, key, token, context, file id and new flag; Serializable
 * so it can be passed around as one value.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import java.io.Serializable

data class CloudAttachToken(
    val bucketName: String,
    val context: String,
    val fileId: Long,
    val new: Boolean,
    val nosKey: String,
    val token: String
): Serializable
