/*
 * Fetches one contact by qiye id straight from the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun getContactResByQiyeId(id: String): ContactUiModel {
    return ContactDatabase.get().contactDao().getContactByQiyeId(id)
}
