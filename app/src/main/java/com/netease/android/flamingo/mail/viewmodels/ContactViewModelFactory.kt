/*
 * Supplies ViewModelProvider with a ContactViewModel that is built around the repository handed to
 * this factory.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository

class ContactViewModelFactory(
    private val mailRepository: MailRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds a ContactViewModel whatever class modelClass names.
        return ContactViewModel(mailRepository) as T
    }
}
