/*
 * Forwards the query to the view model's remote search and returns its list unchanged.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ContactUiModel

suspend fun remoteContactSearch(query: String): List<ContactUiModel> {
    return ContactManager.viewModel.remoteSearch(query)
}
