/*
 * Lists personal contacts outside any group by fetching the grouped contact IDs, then filtering
 * the full personal contact list against them.
 */
package com.netease.android.flamingo.contact.data

suspend fun listPersonalContactNotInGroup(): List<ContactUiModel> {
    // 所有在分组中的联系人id
    val linkedHashList =
        ContactDatabase
            .get()
            .contactDao()
            .listContactInGroup()
    // 过滤掉在分组中的联系人
    return ContactDatabase.get().contactDao().listAllPersonalContact().filter {
        !linkedHashList.contains(it.qiyeAccountId)
    }
}
