package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageListViewModel

/**
 * Every PageListViewModel it creates shares this repository.
 */
class PageListViewModelFactory(
    private val mailRepository: MailRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns a PageListViewModel; the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PageListViewModel(mailRepository) as T
    }
}
