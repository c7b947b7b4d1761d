/*
 * Stores company contacts, first deleting any existing company rows whose IDs appear in the new
 * list when asked, in batches of 500 IDs, then inserting the whole list.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.WorkerThread

@WorkerThread
suspend fun saveCompanyContact(
    deleteOldContact: Boolean,
    result: List<Contact>,
) {
    // 分批删除旧的企业联系人
    if (deleteOldContact) {
        val splitStep = 500
        val idList = mutableListOf<String>()
        result.forEach {
            idList.add(it.qiyeAccountId)
        }
        // For example, 1,234 IDs give two full batches (0–499 and 500–999) plus a remainder batch
        // of 234 (1000–1233), and an empty list issues no delete.
        val fullExeCount = idList.size / splitStep
        val remainderCount = idList.size % splitStep
        for (i in 0 until fullExeCount) {
            ContactDatabase
                .get()
                .contactDao()
                .deleteCompanyContactById(idList.subList(i * splitStep, i * splitStep + splitStep))
        }
        if (remainderCount != 0) {
            ContactDatabase
                .get()
                .contactDao()
                .deleteCompanyContactById(idList.subList(fullExeCount * splitStep, idList.size))
        }
    }
    ContactDatabase.get().contactDao().insert(result)
}
