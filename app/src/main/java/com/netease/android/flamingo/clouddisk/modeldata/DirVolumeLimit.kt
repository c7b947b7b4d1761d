/*
 * Reports whether volume is available, plus available volume and current size.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DirVolumeLimit(
    val available: Boolean,
    val availableVolume: Long,
    val currentSize: Long
): BaseModel
