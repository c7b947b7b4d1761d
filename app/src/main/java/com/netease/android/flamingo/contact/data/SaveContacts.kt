/*
 * Inserts the given contacts into the local contact database in one call.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread

@WorkerThread
suspend fun saveContacts(contactList: List<Contact>) {
    ContactDatabase.get().contactDao().insert(contactList)
}
