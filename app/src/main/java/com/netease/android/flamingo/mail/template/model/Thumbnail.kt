package com.netease.android.flamingo.mail.template.model

import com.netease.android.core.model.BaseModel

/**
 * A template's preview image; url is the address of the image.
 */
data class Thumbnail(
    val url: String
) : BaseModel
