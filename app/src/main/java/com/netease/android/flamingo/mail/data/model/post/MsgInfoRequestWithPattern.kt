/*
 * Like MsgInfoRequest but carries a pattern instead of summarySize, keeping the window and
 * attachment defaults.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class MsgInfoRequestWithPattern(
        val ids: List<String>,
        var summaryWindowSize: Int = 50,
        var returnAttachments: Boolean = true,
        var pattern: String = ""
) : BaseModel
