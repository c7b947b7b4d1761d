/*
 * Wraps one page of recently used records together with the paging data: page number, page size
 * and total count.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class RecentlyRecordResponse constructor(
    val page: Int,

    val pageSize: Int,

    val recentlyUseRecords: List<RecentlyRecord>,

    val totalCount: Long
): BaseModel {
    override fun toString(): String {
        return "RecentlyRecordResponse(page=$page, pageSize=$pageSize, recentlyUseRecords=$recentlyUseRecords, totalCount=$totalCount)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentlyRecordResponse) return false

        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        // Two responses are equal only if their record lists hold equal RecentlyRecord entries in
        // the same order.
        if (recentlyUseRecords != other.recentlyUseRecords) return false
        if (totalCount != other.totalCount) return false

        return true
    }
}
