/*
 * Searches contact groups through the view model, passing query and limit through unchanged.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ContactGroup

suspend fun searchContactGroup(query: String, limit: Int): List<ContactGroup> {
    return ContactManager.viewModel.searchContactGroup(query, limit)
}
