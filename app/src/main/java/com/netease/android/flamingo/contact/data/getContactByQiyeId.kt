/*
 * Fetches one contact by qiye id straight from the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun getContactByQiyeId(id: String): ContactUiModel = ContactDatabase.get().contactDao().getContactByQiyeId(id)
