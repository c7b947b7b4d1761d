/*
 * Builds MailInfoViewModel from the two repositories held by the factory, so a ViewModelProvider
 * can create the view model with those dependencies.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository

class MailInfoViewModelFactory(
    private val singleMailOpRepository: SingleMailOpRepository,
    private val convMailOpRepository: ConvMailOpRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not checked, so callers must ask only for MailInfoViewModel
        // or the cast fails at use.
        return MailInfoViewModel(
            singleMailOpRepository,
            convMailOpRepository
        ) as T
    }
}
