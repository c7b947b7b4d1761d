/*
 * Carries one attachment-upload state event, the single attachment or list it concerns, and a
 * check result that defaults to an empty one.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.flamingo.mail.viewmodels.compose.MailAttachmentCheckResult
import java.util.ArrayList

data class UpLoadAttachStateData(
    var state: AttachmentUploadState,
    var editAttachment: EditAttachment? = null,
    var editeattachmentList: List<EditAttachment> = ArrayList(),
    var checkResult: MailAttachmentCheckResult? = MailAttachmentCheckResult.empty()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpLoadAttachStateData) return false

        if (state != other.state) return false
        // Uses EditAttachment's custom equality, so events for the same attachment are equal even
        // when progress or size differ.
        if (editAttachment != other.editAttachment) return false
        if (editeattachmentList != other.editeattachmentList) return false
        if (checkResult != other.checkResult) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes together with the multiplier 31 and counts null fields as 0,
        // matching equals field by field.
        var result = state.hashCode()
        result = 31 * result + (editAttachment?.hashCode() ?: 0)
        result = 31 * result + editeattachmentList.hashCode()
        result = 31 * result + (checkResult?.hashCode() ?: 0)
        return result
    }
}
