/*
 * Looks up simple contacts for the given emails, keeping only the first record returned for each
 * main email.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread

@WorkerThread
suspend fun listSimpleContactByEmailsHasUserInfo(emailList: List<String>): List<SimpleContact> {
    return ContactDatabase
        .get()
        .contactDao()
        .listSimpleContactByEmailsHasUserInfo(emailList)
        .distinctBy { it.mainEmail }
}
