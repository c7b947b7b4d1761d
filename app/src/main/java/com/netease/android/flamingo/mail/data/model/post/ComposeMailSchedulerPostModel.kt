/*
 * Request model for scheduled mail, carrying an action, ComposeSchedulerMailAttrs and id, with
 * tracking off by default.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel

data class ComposeMailSchedulerPostModel(
    val action: String,
    val attrs: ComposeSchedulerMailAttrs,
    var id: String,
    var mailTrace: Boolean = false,
    val xMailerExt: String = "Sirius_Android/${AppContext.versionName}"
) : BaseModel
