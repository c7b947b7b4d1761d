/*
 * Searches stored contacts for a key. A first DAO search falls back to a like search when it finds
 * no visible row, then results are narrowed by type, IM support and organization.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun searchFts(
    searchKey: String,
    limit: Int,
    type: Int,
    onlySupportIm: Boolean,
    orgIds: List<String>?
): List<ContactUiModel> {
    // Only rows whose showCode is 0 are kept.
    var personalList =
        ContactDatabase.get().contactDao().search(searchKey, limit).filter { it.showCode == 0 }
    if (personalList.isEmpty()) {
        personalList = ContactDatabase.get().contactDao().likeSearch(searchKey, limit)
            .filter { it.showCode == 0 }
    }
    // Type 0 keeps both kinds and sorts non-personal rows first, since false orders before true.
    // Type 3 keeps only personal rows, and any other type keeps only non-personal rows.
    var result = if (type == 0) {
        if (onlySupportIm) {
            personalList.sortedBy { it.personal }
                .filter { it.enableIm }
        } else {
            personalList.sortedBy { it.personal }
        }
    } else {
        if (onlySupportIm) {
            personalList.filter { it.personal == (type == 3) && it.enableIm }
        } else {
            personalList.filter {
                it.personal == (type == 3)
            }
        }
    }
    // A null orgIds list skips this filter, while an empty list removes every result.
    if (orgIds != null) {
        result = result.filter { orgIds.contains(it.orgId) }
    }
    return result
}
