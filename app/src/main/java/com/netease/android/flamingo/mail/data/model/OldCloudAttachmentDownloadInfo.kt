/*
 * Holds a read-only url and cookie, either of which may be null, as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class OldCloudAttachmentDownloadInfo(
    val url: String?,
    val cookie: String?,
) : BaseModel
