/*
 * Removes one personal contact, by its id, from the local database only.
 */
package com.netease.android.flamingo.contact.data

suspend fun deleteLocalPersonalContact(personalId: String) {
    ContactDatabase.get().contactDao().run {
        deletePersonalContactById(personalId)
    }
}
