/*
 * Looks up contacts for the given emails within one orgId through the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun listContactByEmailList(emailList: List<String>,orgId:String): List<ContactUiModel> {
    return ContactDatabase.get().contactDao().listContactByEmailList(emailList,orgId)
}
