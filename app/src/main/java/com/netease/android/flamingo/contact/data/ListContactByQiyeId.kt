/*
 * Fetches contacts for the given qiye ids, passed to the DAO as an array.
 */
package com.netease.android.flamingo.contact.data

suspend fun listContactByQiyeId(idList: List<String>): List<ContactUiModel> {
    return ContactDatabase.get().contactDao().listContactByQiyeId(idList.toTypedArray())
}
