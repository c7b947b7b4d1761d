/*
 * Lists an organization's email addresses straight from the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun listAllEmails(orgId: String): List<String> {
    return ContactDatabase.get().contactDao().listAllEmails(orgId)
}
