/*
 * Wraps the contact search as a top-level suspend function. Every filter, including a null orgIds,
 * reaches getSearchResult unchanged and in the same order.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ContactUiModel

suspend fun searchContactResult(
    query: String,
    type: Int,
    limit: Int,
    expandMultiEmailContact: Boolean,
    onlyIMContact: Boolean,
    orgIds: List<String>?
): List<ContactUiModel> {
    return ContactManager.viewModel.getSearchResult(
        query,
        type,
        limit,
        expandMultiEmailContact,
        onlyIMContact,
        orgIds
    )
}
