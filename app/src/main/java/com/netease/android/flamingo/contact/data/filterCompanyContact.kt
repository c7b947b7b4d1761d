/*
 * Finds company contacts in the local database that match the given email addresses.
 */
package com.netease.android.flamingo.contact.data

/**
 * 根据邮箱地址过滤出有效的企业邮箱
 */
suspend fun filterCompanyContact(emailList: List<String>): List<SimpleContact> {
    return ContactDatabase.get().contactDao().listSimpleContactCompany(emailList)
}
