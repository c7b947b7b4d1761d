/*
 * Decides whether an address belongs to one of the current account's mail domains.
 */
package com.netease.android.flamingo.mail.stanger

import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress

const val CloseStrangerTipEventKey = "CloseStrangerTipEventKey"

fun sameDomainWithCurrentUser(address: MailAddress): Boolean {
    val domainFromEmail = EmailHelper.getDomainFromEmailAddress(address.address)
    val currentUser = AccountManager.currentUser
    return (currentUser?.domainList ?: arrayListOf<String>().apply {
        EmailHelper.getDomainFromEmailAddress(AccountManager.email)?.let {
            add(it)
        }
    }).contains(domainFromEmail)
}
