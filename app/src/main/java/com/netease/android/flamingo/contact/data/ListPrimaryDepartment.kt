/*
 * Reads an organization's primary departments from the local database, choosing one of two DAO
 * queries by the flag.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread

@WorkerThread
suspend fun listPrimaryDepartment(
    excludePublicOrEmailList: Boolean,
    orgId: String,
): List<Organization> {
    if (excludePublicOrEmailList) {
        // In both branches a null DAO result becomes an empty list.
        return ContactDatabase
            .get()
            .organizationDao()
            .listPrimaryDepartmentExcludePublicAccountAndEmailList(orgId).orEmpty()
    }
    return ContactDatabase
        .get()
        .organizationDao()
        .listPrimaryDepartmentByOrgId(orgId).orEmpty()
}
