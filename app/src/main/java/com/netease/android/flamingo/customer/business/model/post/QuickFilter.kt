/*
 * Groups sub-filters under a relation that defaults to OR, starting with none.
 */
package com.netease.android.flamingo.customer.business.model.post

data class QuickFilter(
    val relation: String = "OR",
    var subs: List<SubItem> = emptyList()
)
