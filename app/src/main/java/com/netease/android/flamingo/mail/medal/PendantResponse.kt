/*
 * Holds the image URL returned after a pendant is set.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class PendantResponse(
    val pendantImageUrl: String,
) : BaseModel
