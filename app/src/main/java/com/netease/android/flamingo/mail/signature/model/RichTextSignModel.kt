/*
 * Pairs a signature id and its rich-text content with its DefaultItem flags.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class RichTextSignModel(
    var signId: Long,
    var rtxContent: String,
    var defaultItem: DefaultItem
) : BaseModel
