/*
 * Pairs a search key with its match type and a mutable filter.
 */
package com.netease.android.flamingo.mail.message.mailsearch

data class SearchKeyItem(
    val key: String,
    @SearchType
    val type: Int = 0,
    @SearchFilter
    var searchFilter: Int = 0,
)
