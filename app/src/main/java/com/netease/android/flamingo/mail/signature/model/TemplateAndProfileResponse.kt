/*
 * Bundles a profile string with the list of available signature templates.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class TemplateAndProfileResponse(
    val profile: String,
    val templatePics: List<SignatureTemplate>
) : BaseModel
