package com.netease.android.flamingo.contact.data

/**
 * Overloads the id-list version of this function, and this one returns every stored group.
 */
suspend fun listContactGroup(): List<ContactGroup> {
    return ContactDatabase.get().contactDao().listContactGroup()

}
