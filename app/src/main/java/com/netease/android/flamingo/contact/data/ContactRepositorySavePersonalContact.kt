/*
 * Replaces the stored personal contacts by deleting them all, then inserting the given list.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun savePersonalContact(sortedContactList: List<Contact>) {
    ContactDatabase.get().contactDao().deleteAllPersonalContact()
    ContactDatabase.get().contactDao().insert(sortedContactList)
}
