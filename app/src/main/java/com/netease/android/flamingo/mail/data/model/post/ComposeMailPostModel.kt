/*
 * Packs an action, id and ComposeMailAttrs with sending options (tracking, delay, notified
 * receivers) into one request model.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel

data class ComposeMailPostModel(
    val action: String,
    val attrs: ComposeMailAttrs,
    var id: String,
    var mailTrace: Boolean = false,
    var delayTime: Int = 0,
    val xMailerExt: String = "Sirius_Android_${AppContext.versionName}",
    var noticeSenderReceivers: List<String> = emptyList()
) : BaseModel
