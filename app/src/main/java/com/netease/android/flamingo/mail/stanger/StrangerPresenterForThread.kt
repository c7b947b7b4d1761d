/*
 * Checks, for one message in a thread, whether its sender is a known contact, and either fills in
 * the sender's display name or asks the detail presenter to show a stranger warning. bind starts a
 * contact lookup by email and observes its LiveData for as long as the lifecycle owner lives. A
 * successful result only renames the address, while an error result must pass several exclusions
 * before the tip is shown.
 */
package com.netease.android.flamingo.mail.stanger

import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter

class StrangerPresenterForThread(
    private val lifecycleOwner: LifecycleOwner,
    private val messageExtraPresenter: MessageExtraPresenter,
    private val messageWithAttachment: MessageWithAttachment,
) {
    /**
     * Does nothing when the message has no sender address.
     */
    fun bind() {
        val address = messageWithAttachment.message.senderAddress
        if (address != null) {
            findSenderInContacts(address, messageExtraPresenter)
        }
    }

    private fun findSenderInContacts(mailAddress: MailAddress, messageExtraPresenter: MessageExtraPresenter) {
        val liveData = ContactManager.viewModel.getContactByEmail(mailAddress.address)
        // An error status counts as the sender not being found in contacts. The tip is then
        // skipped for system senders, for senders that share a domain with the current account,
        // and for system messages.
        liveData.observe(lifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                val contactList = it.data as ContactUiModel?
                if (contactList != null) {
                    val finalName = contactList.name
                    if (!finalName.isNullOrEmpty()) {
                        mailAddress.personal = finalName
                    }
                }
            } else if (it.status == Status.ERROR && !messageWithAttachment.message.needShowAlert()) {
                if (MailConfigManager.mailBoxConfig.isSystemSender(mailAddress.address)) {
                    return@observe
                }
                if (!sameDomainWithCurrentUser(mailAddress)) {
                    if (!messageWithAttachment.message.system) {
                        messageExtraPresenter.showStrangerEmailTips(mailAddress)
                    }
                }
            }
        }
    }

}
