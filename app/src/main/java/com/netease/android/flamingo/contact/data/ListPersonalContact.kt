/*
 * Returns all personal contacts, or only those the IM-supported query returns when onlySupportIm
 * is true.
 */
package com.netease.android.flamingo.contact.data

suspend fun listPersonalContact(onlySupportIm: Boolean): List<ContactUiModel> {
    return if (onlySupportIm) {
        ContactDatabase.get().contactDao().listAllPersonalContactSupportedIm()
    } else {
        ContactDatabase.get().contactDao().listAllPersonalContact()
    }
}
