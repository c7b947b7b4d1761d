/*
 * One selectable signature style: its id, picture URL and selection flag.
 */
package com.netease.android.flamingo.mail.signature.model

import com.netease.android.core.model.BaseModel

data class SignatureStyleItemModel(
    var id: Long,
    val picUrl: String,
    var selected: Boolean
) : BaseModel
