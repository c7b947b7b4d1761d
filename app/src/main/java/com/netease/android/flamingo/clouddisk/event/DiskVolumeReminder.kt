/*
 * Holds total and used storage for corporate, personal and cloud-attachment space; each figure
 * defaults to -1 when omitted.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel

data class DiskVolumeReminder(
    var corporateVolumeTotal: Long=-1,
    var corporateVolumeUsed: Long=-1,
    var personalVolumeTotal: Long=-1,
    var personalVolumeUsed: Long=-1,
    var cloudAttachmentTotal:Long = -1,
    var cloudAttachmentUsed:Long = -1
): BaseModel
