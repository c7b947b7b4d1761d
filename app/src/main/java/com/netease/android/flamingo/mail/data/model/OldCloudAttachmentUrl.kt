/*
 * Wraps one mutable, non-null cloudAttachmentUrl string as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class OldCloudAttachmentUrl(
    var cloudAttachmentUrl: String
) : BaseModel
