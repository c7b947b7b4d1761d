/*
 * Request listing message ids, with defaults of a 50 summary window, size 18, and attachments
 * returned.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class MsgInfoRequest(
        val ids: List<String>,
        var summaryWindowSize: Int = 50,
        var returnAttachments: Boolean = true,
        var summarySize: Int = 18
) : BaseModel
