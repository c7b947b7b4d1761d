package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.MailSearchViewModel

/**
 * Every MailSearchViewModel it creates shares this repository.
 */
class MailSearchViewModelFactory(
    private val mailRepository: MailRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns a MailSearchViewModel; the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MailSearchViewModel(mailRepository) as T
    }
}
