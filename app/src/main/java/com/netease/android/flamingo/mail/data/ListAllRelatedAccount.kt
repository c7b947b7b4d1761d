/*
 * Builds one flat list of related account addresses, with alias accounts first and POP delegate
 * accounts after them, each added only when its response carries data.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.model.toAliasesEmailList
import com.netease.android.flamingo.mail.model.toDelegateEmailList
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.listAllRelatedAccount(): List<String> {
    val accountList = arrayListOf<String>()
    try {
        val aliasesAccountResponse = MailApiDelegate.getAliasAccount()
        aliasesAccountResponse.data()?.let {
            accountList.addAll(it.toAliasesEmailList())
        }
        val delegateAccountResponse = MailApiDelegate.getPOPAccount()
        delegateAccountResponse.data()?.let {
            accountList.addAll(it.toDelegateEmailList())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return emptyList()
    }
    return accountList
}
