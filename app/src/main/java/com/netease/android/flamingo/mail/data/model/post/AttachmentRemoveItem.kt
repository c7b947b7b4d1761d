/*
 * Flags one attachment by id; deleted defaults to true, marking it for removal.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class AttachmentRemoveItem(
    var id: String,
    var deleted: Boolean = true
) : BaseModel
