/*
 * Returns a deferred lookup; the DAO query runs only when invoked.
 */
package com.netease.android.flamingo.contact.data

fun getOrganizationByOriUnitId(id: String): () -> Organization? =
    { ContactDatabase.get().organizationDao().getOrganizationByOriUnitId(id) }
