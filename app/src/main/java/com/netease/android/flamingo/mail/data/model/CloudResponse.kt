/*
 * Models a response with message flags, an id, an account, a priority defaulting to 3 and a
 * CloudAttachItem list that is empty by default.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class CloudResponse(
    var inlineResources: Boolean = false,
    var isHtml: Boolean = false,
    var saveSentCopy: Boolean = false,
    var requestReadReceipt: Boolean = false,
    var id: String = "",
    var priority: Int = 3,
    var account: String = "",
    var attachments: List<CloudAttachItem> = listOf(),
) : BaseModel
