/*
 * Response carrying only a signature id as a Long.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignatureResponse(
   val signId: Long
) : BaseModel
