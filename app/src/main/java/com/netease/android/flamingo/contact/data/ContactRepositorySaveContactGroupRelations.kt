/*
 * Replaces all stored contact-group relations with the given list.
 */
package com.netease.android.flamingo.contact.data

internal suspend fun saveContactGroupRelations(relationList: ArrayList<ContactGroupRelation>) {
    // The delete runs before the insert, so old relations are dropped rather than merged with the
    // new ones.
    ContactDatabase.get().contactDao().deleteAllContactGroupRelation()
    ContactDatabase.get().contactDao().insertContactGroupRelation(relationList)
}
