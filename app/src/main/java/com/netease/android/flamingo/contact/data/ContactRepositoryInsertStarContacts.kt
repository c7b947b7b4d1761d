/*
 * Inserts the given starred contacts into the contact database through its DAO.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun insertStarContacts(starContacts: List<StarContacts>) {
    ContactDatabase.get().contactDao().insertStarContact(starContacts)
}
