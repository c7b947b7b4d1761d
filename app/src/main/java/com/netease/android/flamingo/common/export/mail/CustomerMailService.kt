/*
 * Declares an ARouter provider contract for customer mail: build a contract fragment by client ID,
 * fetch an attachment list that may be null, and restore a draft.
 */
package com.netease.android.flamingo.common.export.mail

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface CustomerMailService : IProvider {
    fun clientContractFragment(clientID: String): MailFragment
    suspend fun fetchEmailsAttachmentList(listAttachPostBody: ListEmailsAttachmentPostBody): EmailsAttachmentList?
    suspend fun restoreDraft(context: Context, composeId: String)
}
