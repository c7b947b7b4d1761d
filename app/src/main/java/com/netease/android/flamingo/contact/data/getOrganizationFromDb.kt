/*
 * Loads an organization's primary departments, turning a null result into an empty list.
 */
package com.netease.android.flamingo.contact.data

suspend fun getOrganizationFromDb(orgId: String): List<Organization> {
    return ContactDatabase.get().organizationDao().listPrimaryDepartmentByOrgId(orgId).orEmpty()
}
