/*
 * Wraps one page of star records with page and pageSize values.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * totalCount is a Long here, while the other counts are Int.
 */
data class CollectionPageResponse(
        val page: Int,
        val pageSize: Int,
        val starRecords: List<CollectionRecord>,
        val totalCount: Long
) : BaseModel
