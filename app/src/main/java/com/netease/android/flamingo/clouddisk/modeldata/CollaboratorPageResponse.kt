/*
 * Wraps one page of collaborators with its paging numbers.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * totalCount is its own field, separate from this page's list size.
 */
data class CollaboratorPageResponse(
        val collaborators: MutableList<Collaborator>,
        val page: Int,
        val pageSize: Int,
        val totalCount: Int
):BaseModel
