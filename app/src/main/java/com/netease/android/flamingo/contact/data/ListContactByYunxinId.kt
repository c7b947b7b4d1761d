/*
 * Fetches contacts for the given Yunxin ids, passed to the DAO as an array.
 */
package com.netease.android.flamingo.contact.data

suspend fun listContactByYunxinId(idList: List<String>): List<ContactUiModel> {
    return ContactDatabase.get().contactDao().listContactByYunxinId(idList.toTypedArray())
}
