/*
 * Fetches the current user's related accounts from the mail repository in a coroutine and hands
 * the list to AccountManager, which keeps it as the current user's state.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.MailRepository

class RelatedAccountViewModel(
    private val mailRepository: MailRepository
) : BaseViewModel() {

    fun listAllRelatedAccount() {
        val user = AccountManager.getCurrentUser()
        // Related accounts are not fetched for CoreMail users
        if (user != null && user.isCoreMail) return
        // A null current user does not stop this fetch; only a known CoreMail user returns early.
        launch {
            val list = mailRepository.listAllRelatedAccount()
            AccountManager.setCurrentUserRelatedAccount(list)
        }
    }

}
