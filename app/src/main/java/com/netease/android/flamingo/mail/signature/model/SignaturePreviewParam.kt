/*
 * Request body pairing signature details with a flag asking for HTML content.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignaturePreviewParam(
    val needHtmlContent: Boolean,
    val signInfo: SignatureDetailModel
) : BaseModel
