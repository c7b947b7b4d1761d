/*
 * Describes a search tab by its position and name, plus an action run against an ISearchRequest
 * receiver.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.ISearchRequest

data class SearchTabItem(
    val index: Int,
    val tabName: String,
    val onSelectAction: ISearchRequest.() -> Unit,
)
