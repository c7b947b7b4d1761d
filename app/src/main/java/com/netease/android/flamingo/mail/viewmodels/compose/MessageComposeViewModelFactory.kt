/*
 * Hands ViewModelProvider a MessageComposeViewModel built on the factory's one repository for
 * whatever class is requested; the cast to T is unchecked.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository

class MessageComposeViewModelFactory constructor(
    private val mailRepository: MailRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MessageComposeViewModel(mailRepository) as T
    }
}
