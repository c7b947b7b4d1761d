/*
 * Deletes an organization's rows and its contacts from the local database on the IO dispatcher.
 */
package com.netease.android.flamingo.contact.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除指定id的组织相关数据
 */
suspend fun deleteOrganizationAndContactsByOrgId(orgId: String): Boolean = withContext(Dispatchers.IO) {
    val deleteAllRowsCount = ContactDatabase.get().organizationDao().deleteAllByOrgId(orgId)
    ContactDatabase.get().contactDao().run {
        deleteContactByOrgId(orgId)
    }
    // The result counts only organization rows removed, not contacts.
    deleteAllRowsCount > 0
}
