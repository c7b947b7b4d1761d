/*
 * Builds a MessageListViewModel from a repository that is assigned to the factory after
 * construction instead of being passed in.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository

class MessageListViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Must be set before create runs, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mailRepository: MailRepository

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MessageListViewModel(mailRepository) as T
    }
}
