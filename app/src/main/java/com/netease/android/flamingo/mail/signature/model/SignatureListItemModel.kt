/*
 * Holds one signature entry as div markup and full HTML, with its id, a flag for app origin and
 * optional detail.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignatureListItemModel(
    val divContent: String,
    var htmlContent: String,
    val isFromApp: Boolean,
    val signId: Long,
    var signInfoDTO: SignatureDetailModel?
) : BaseModel
