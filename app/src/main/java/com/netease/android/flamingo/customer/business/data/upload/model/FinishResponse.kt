/*
 * Response model for a created file record whose properties all default to empty strings or zero,
 * so it can be built with no arguments.
 */
package com.netease.android.flamingo.customer.business.data.upload.model

data class FinishResponse(
    val create_time: String = "",
    val email_snapshot_id: String = "",
    val file_name: String = "",
    val file_type: String = "",
    val id: String = "",
    val size: Long = 0L,
    val source: String = "",
    val status: Int = 0
)
