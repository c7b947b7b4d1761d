/*
 * Deletes every starred-contact row through the contact DAO, as a suspend call.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun clearStarContacts() {
    ContactDatabase.get().contactDao().deleteAllStarContact()
}
