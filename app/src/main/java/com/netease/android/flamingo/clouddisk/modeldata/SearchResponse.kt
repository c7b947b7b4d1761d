/*
 * Holds one page of search hits along with its page number.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class SearchResponse(
    var detailList: List<SearchModel>,
    var page: Int
) : BaseModel
