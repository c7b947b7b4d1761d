/*
 * Pairs a company ID, empty by default, with an optional nested search request.
 */
package com.netease.android.flamingo.customer.business.model.post

data class PagedContactPost(
    var company_id: String = "",
    var search_request: SearchRequest? = null
)
