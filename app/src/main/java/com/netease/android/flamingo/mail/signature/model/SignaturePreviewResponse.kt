/*
 * Response carrying the signature rendered as div markup and as full HTML.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignaturePreviewResponse(
    val divHtml: String,
    val html: String
) : BaseModel
