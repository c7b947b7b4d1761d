package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * 剩余空间
 */
data class DirAvailableVolume(
    val availableVolume: Long,
    val dirId: Long
) : BaseModel
