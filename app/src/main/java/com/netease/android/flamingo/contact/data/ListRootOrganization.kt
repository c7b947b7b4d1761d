/*
 * Loads root organizations from the local database: all companies when orgId is absent, otherwise
 * only that org's.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread

@WorkerThread
suspend fun listRootOrganization(orgId: String?): List<Organization> {
    // Blank strings count as absent, so "  " also takes the unfiltered listCompany query.
    return if (orgId.isNullOrBlank()) {
        ContactDatabase
            .get()
            .organizationDao()
            .listCompany().orEmpty()
    } else {
        ContactDatabase
            .get()
            .organizationDao()
            .listCompanyByOrgId(orgId).orEmpty()
    }
}
