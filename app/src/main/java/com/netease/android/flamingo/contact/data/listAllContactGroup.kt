/*
 * Lists contact groups from the database, either with or without member counts.
 */
package com.netease.android.flamingo.contact.data

suspend fun listAllContactGroup(): List<ContactGroup> {
    return ContactDatabase.get().contactDao().listContactGroup().onEach {
        // Issues one count query per group.
        it.memberCount = ContactDatabase.get().contactDao().countGroupMembers(it.groupId)
    }
}

/**
 * Returns the groups with memberCount left as loaded.
 */
suspend fun listContactGroup(): List<ContactGroup> {
    return ContactDatabase.get().contactDao().listContactGroup()

}
