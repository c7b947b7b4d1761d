/*
 * Defaults to page 1 of 100, with empty fuzzy text and no quick filter.
 */
package com.netease.android.flamingo.customer.business.model.post

data class SearchRequest(
    var page: Int = 1,
    var page_size: Int = 100,
    var fuzzySearch: String = "",
    var quickFilter: QuickFilter? = null
)
