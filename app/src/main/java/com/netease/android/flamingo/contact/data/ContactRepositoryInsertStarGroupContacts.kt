/*
 * Writes starred group entries through the DAO insert used for starred contacts.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun insertStarGroupContacts(starContacts: List<StarContacts>) {      // 复用
    ContactDatabase.get().contactDao().insertStarContact(starContacts)
}
