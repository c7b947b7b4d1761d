/*
 * Response model with a single nullable string field, c, annotated @Keep against shrinking.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class SendResult(
    val c: String?
) : BaseModel
