/*
 * Fetches the contact groups linked to one qiye account id through the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun listContactGroupByContactId(qiyeAccountId: String): List<ContactGroup> {
    return ContactDatabase.get().contactDao().listContactGroupByQiyeAccountId(qiyeAccountId)
}
