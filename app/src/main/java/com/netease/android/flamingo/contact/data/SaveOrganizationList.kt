/*
 * Replaces an org's stored organizations by deleting its rows for orgId, then inserting the list
 * and returning the insert result.
 */
package com.netease.android.flamingo.contact.data

fun saveOrganizationList(
    orgId: String,
    resultList: List<Organization>,
): List<Long> {
    ContactDatabase.get().organizationDao().deleteAllByOrgId(orgId)
    return ContactDatabase.get().organizationDao().insert(resultList.toMutableList())
}
