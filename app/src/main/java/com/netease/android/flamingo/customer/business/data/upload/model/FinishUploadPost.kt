/*
 * Carries a file's name, nos_key, size and source; source is "follow" unless another value is
 * passed.
 */
package com.netease.android.flamingo.customer.business.data.upload.model

data class FinishUploadPost(
    val file_name: String = "",
    val nos_key: String = "",
    val size: Long = 0L,
    val source: String = "follow"
)
