/*
 * Marks an attachment item as a model that can offer a message digest, which is null unless an
 * implementation overrides it.
 */
package com.netease.android.flamingo.im.custommsg

import com.netease.android.core.model.BaseModel

interface IAttachmentItem : BaseModel {
    val msgDigest: String?
        get() = null
}
