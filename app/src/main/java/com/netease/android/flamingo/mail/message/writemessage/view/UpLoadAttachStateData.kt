/*
 * Mutable holder for an attachment upload update: its upload state, one attachment or a list of
 * them, and a check result that defaults to MailAttachmentCheckResult.empty().
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import com.netease.android.flamingo.mail.viewmodels.compose.MailAttachmentCheckResult

data class UpLoadAttachStateData(
    var state: AttachmentUploadState,
    var editAttachment: EditAttachment? = null,
    var editAttachmentList: MutableList<EditAttachment> = arrayListOf(),
    var checkResult: MailAttachmentCheckResult? = MailAttachmentCheckResult.empty()
)
