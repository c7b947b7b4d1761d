/*
 * Pairs a signature template id with its preview picture URL.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignatureTemplate(val id: Long, val picUrl: String) : BaseModel
