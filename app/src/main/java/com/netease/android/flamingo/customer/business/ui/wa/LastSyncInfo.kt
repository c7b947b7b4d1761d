/*
 * Result of the sync-history call: the last sync time and a sync count.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.model.BaseModel

data class LastSyncInfo(
    // 上次同步时间
    val lastSyncAt: String?,
    val syncCount: Int,
) : BaseModel
