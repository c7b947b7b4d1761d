/*
 * Holds one attachment item from any of three sources; every field is nullable, so callers must
 * check which one is set.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

data class AttachmentItemMode(
    val cloudDiskFile: CloudDiskFile?,
    val attachment: EmailsAttachment?,
    val cloudAttachment: AttachmentMailCloudModel?
): BaseModel
