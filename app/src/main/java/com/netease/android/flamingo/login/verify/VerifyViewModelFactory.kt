/*
 * Builds VerifyViewModel with the supplied AccountRepository, because that view model needs a
 * constructor argument.
 */
package com.netease.android.flamingo.login.verify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.common.account.AccountRepository

class VerifyViewModelFactory(private val accountRepository: AccountRepository) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory always returns a
     * VerifyViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VerifyViewModel(accountRepository) as T
}
