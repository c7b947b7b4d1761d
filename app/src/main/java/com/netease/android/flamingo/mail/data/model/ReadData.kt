/*
 * Read record for one recipient; only deliverCode may be null, and readTime stays a raw string.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class ReadData(
    val deliverCode: Int?,
    val read: Boolean,
    val readTime: String,
    val sentStatus: Int,
    val to: String,
    val toType: Int,
    val inner: Boolean
) : BaseModel
