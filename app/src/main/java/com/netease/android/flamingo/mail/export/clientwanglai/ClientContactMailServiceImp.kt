/*
 * Serves the customer-contact mail area through the router. It loads attachment lists from the
 * mail HTTP API, reopens a saved draft in the composer, and builds the fragment that lists one
 * client's mails. No method here keeps state, so each call creates what it needs.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.common.export.mail.CustomerMailService
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import com.netease.android.flamingo.common.export.mail.MailFragment
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater

@Route(path = "/mail/CONTRACT_MAILS")
class ClientContactMailServiceImp : CustomerMailService {
    override fun init(context: Context?) {

    }

    /**
     * Copies the attachments, total and not-ready flag from the API response into one
     * EmailsAttachmentList. This path always returns an object, never null.
     */
    override suspend fun fetchEmailsAttachmentList(listAttachPostBody: ListEmailsAttachmentPostBody): EmailsAttachmentList? {

        val con = MailHttpClient.hMailMailApi.listAttachments(listAttachPostBody)
        return EmailsAttachmentList(
            attachments = con.data(),
            total = con.totalAttachment(),
            notReady = con.attachmentListNotReady()
        )
    }

    /**
     * Loads the draft by composeId. When the result has no data, no composer opens and the caller
     * gets no signal.
     */
    override suspend fun restoreDraft(context: Context, composeId: String) {
        val mailRepo = MailRepository()
        val messageDetailResource = mailRepo.restoreDraft(composeId)
        val model = messageDetailResource.data
        // The To, Cc and Bcc strings are parsed into address lists. Each kept attachment is turned
        // into an edit attachment tagged with the draft id as its mailID. A null showOneRcpt is
        // treated as false.
        if (model != null) {
            // Calendar invitation (.ics) attachments are left out of the draft
            ComposeStater.openDraft(context, model.id, model.subject,
                MailAddress.parse(model.to), MailAddress.parse(model.cc),
                MailAddress.parse(model.bcc),
                model.content,
                model.attachments
                    .filterNot { it.name.endsWith(".ics") }
                    .mapIndexed { _, reply -> reply.covert2EditAttachment().apply { mailID = model.id } }, showOneRcpt = model.showOneRcpt ?: false)
        }
    }

    /**
     * The client id travels in the fragment's arguments, so it survives the fragment being
     * recreated.
     */
    override fun clientContractFragment(clientID: String): MailFragment {
        return ClientContractMailsFragment.newInstance(clientID)
    }
}
