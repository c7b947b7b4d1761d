/*
 * Server reply that holds a share link, which may be null.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class QueryShareUrlResponse(
    val shareUrl: String?
) : BaseModel
