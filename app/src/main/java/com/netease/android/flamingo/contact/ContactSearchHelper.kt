/*
 * Wraps ContactManager.search so each instance fixes selection mode, IM-only filtering and
 * organization IDs once, and callers pass only the keyword and per-query options.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveData
import com.netease.android.flamingo.common.export.ContactItemType

class ContactSearchHelper(
    private val isSelectMode: Boolean = false,
    private val onlyIMContact: Boolean = false,
    private val orgIds: List<String>? = null,
) {

    @JvmOverloads
    fun performSearch(
        keyword: String,
        searchType: Int = ALL,
        limit: Int = 200,
        withTeam: Boolean = false,
        withCustomer: Boolean = false,
        withCustomerContact: Boolean = false,
        withContactGroup: Boolean = false,
    ): LiveData<List<ContactItemType>> {
        return ContactManager.search(
            keyword, searchType, limit, isSelectMode, onlyIMContact, withTeam,
            withCustomer, withCustomerContact, withContactGroup, orgIds
        )
    }

    /**
     * Search type codes passed as searchType; ALL is the default.
     */
    companion object {
        const val ALL = 0

        const val PERSONAL = 3

        const val TEAM = 2

        const val ORGANIZATION = 1

        const val CUSTOMER = 4

        const val CONTACT_GROUP = 5
    }
}
