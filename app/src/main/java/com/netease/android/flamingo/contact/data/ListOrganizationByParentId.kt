/*
 * Lists child organizations of a parent id, optionally through the query that leaves out public
 * accounts and email lists.
 */
package com.netease.android.flamingo.contact.data

suspend fun listOrganizationByParentId(
    excludePublicOrEmailList: Boolean,
    parentId: String
): List<Organization> {
    // Both branches turn a null DAO result into an empty list.
    return if (excludePublicOrEmailList) {
        ContactDatabase.get().organizationDao().listByParentExcludePublicAccountAndEmailList(parentId).orEmpty()
    } else {
        ContactDatabase.get().organizationDao().listByParent(parentId).orEmpty()
    }
}
