/*
 * Builds MessageComposeViewModel from the two repositories passed to the constructor, so both can
 * be supplied where the view model is requested.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.attachment.AttachmentRepository
import com.netease.android.flamingo.mail.data.MailRepository

class MessageComposeViewModelFactory constructor(
    private val mailRepository: MailRepository,
    private val attachmentRepository: AttachmentRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so any requested type receives a MessageComposeViewModel, and the
        // unchecked cast assumes the caller asked for that class.
        return MessageComposeViewModel(mailRepository,attachmentRepository) as T
    }
}
