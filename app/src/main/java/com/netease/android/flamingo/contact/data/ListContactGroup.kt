/*
 * Fetches the contact groups for the given group ids from the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun listContactGroup(groupIdList: List<String>): List<ContactGroup> {
    return ContactDatabase.get().contactDao().listContactGroup(groupIdList)

}
