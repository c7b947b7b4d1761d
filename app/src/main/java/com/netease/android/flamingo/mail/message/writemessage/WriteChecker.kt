/*
 * Stateless checks on an editable mail model, run before sending and when leaving the editor. One
 * check blocks calendar attachments when an .ics file is already attached. Another validates
 * sender, recipients and reply or forward parameters, toasting the first problem it finds. A third
 * decides per send type whether the edits are worth a draft.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.SendMailType

object WriteChecker : IChecker {

    /**
     * Order-insensitive comparison by address only, and sizes must match. Duplicates are not
     * counted, so [a, a] against [a, b] returns true because every entry of the first list is
     * found in the second.
     */
    private fun equalsOther(thisList: List<MailAddress>, other: List<MailAddress>): Boolean {
        if (thisList.size != other.size) return false
        return thisList.all { item -> other.find { it.address == item.address } != null}
    }

    /**
     * True only when no attachment name ends with ".ics". The match is case-sensitive, so "x.ICS"
     * still allows adding.
     */
    fun checkCanAddSchedule(editableMailModel: EditableMailModel): Boolean {
        val itemList = editableMailModel.editableAttachments.toMutableList()
        return itemList.filter { it.fileName.endsWith(".ics") }.isEmpty()
    }

    /**
     * Returns true when the mail may be sent. Checks run in a fixed order: sender, To present,
     * address format of To, then Cc, then Bcc, then the source id for replies and forwards. The
     * first failure toasts and returns false, so only one problem is reported per call.
     */
    override fun checkMailInvalidate(editableMailModel: EditableMailModel): Boolean {
        // check from
        if (editableMailModel.from.isEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_from_is_empty))
            return false
        }

        // check to
        if (editableMailModel.to.isNullOrEmpty()) {
            UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_to_is_empty))
            return false
        }

        // check mail format
        val emailVerifier = EmailVerifier()
        // The toast text is the recipient's toString followed by the localized format message.
        editableMailModel.to?.forEach {
            if (!emailVerifier.verify(it.address)) {
                UIThreadHelper.toast(it.toString() + getString(R.string.mail__s_is_illegal_email_format))
                return false
            }
        }
        editableMailModel.cc?.forEach {
            if (!emailVerifier.verify(it.address)) {
                UIThreadHelper.toast(it.toString() + getString(R.string.mail__s_is_illegal_email_format))
                return false
            }
        }
        editableMailModel.bcc?.forEach {
            if (!emailVerifier.verify(it.address)) {
                UIThreadHelper.toast(it.toString() + getString(R.string.mail__s_is_illegal_email_format))
                return false
            }
        }

        // check params
        when(editableMailModel.sendMailType) {
            // Replies and forwards need the id of the source mail; other send types skip this
            // check.
            SendMailType.Reply, SendMailType.Forward -> {
                if (editableMailModel.id.isEmpty()) {
                    UIThreadHelper.toast(AppContext.getString(R.string.mail__tips_params_error))
                    return false
                }
            }
            else -> {
                // do nothing
            }
        }
        return true
    }

    override fun shouldSaveDraft(mailInfo: EditableMailModel): Boolean {
        // A new blank mail that is not being re-edited needs a draft if any recipient, a non-blank
        // subject, changed content or any local or cloud attachment exists.
        if (mailInfo.sendMailType == SendMailType.Empty && !mailInfo.isReEdit) {
            val toIsEmpty = mailInfo.to.isEmpty()
            val ccIsEmpty = mailInfo.cc.isEmpty()
            val bccIsEmpty = mailInfo.bcc.isEmpty()
            val subjectEmpty = mailInfo.subject.isNullOrBlank()
            val contentChangedEmpty = mailInfo.isContentChanged
            val attachmentEmpty = mailInfo.editableAttachments.isEmpty() && mailInfo.editableCloudAttachments.isEmpty()
            // 如果需要保存草稿的，返回 true
            // 否则返回 false，不需要保存草稿
            return !toIsEmpty || !ccIsEmpty || !bccIsEmpty || !subjectEmpty || contentChangedEmpty || !attachmentEmpty
        } else {
            // Forwards carry source content, so only edits or added recipients count; replies
            // count only body and subject edits.
            if (mailInfo.sendMailType == SendMailType.Forward) {
                // 转发来源的邮件内容、标题、附件信息更新或已填写联系人时需要保存草稿
                return mailInfo.isContentChanged
                        || mailInfo.isSubjectChanged
                        || mailInfo.isAttachmentChanged()
                        || mailInfo.to.isNotEmpty()
                        || mailInfo.cc.isNotEmpty()
                        || mailInfo.bcc.isNotEmpty()
            } else if (SendMailType.Reply == mailInfo.sendMailType) {
                // 仅正文及主题更新需保存草稿
                return mailInfo.isContentChanged
                        || mailInfo.isSubjectChanged
            } else if (SendMailType.Draft == mailInfo.sendMailType
                    || (mailInfo.sendMailType == SendMailType.Empty && mailInfo.isReEdit)) {
                // 被编辑的草稿，联系人、主题、内容、附件有变化时，需保存草稿
                val isSpeciesChanged = !equalsOther(mailInfo.to, mailInfo.beforeTo)
                        || !equalsOther(mailInfo.cc, mailInfo.beforeCc)
                        || !equalsOther(mailInfo.bcc, mailInfo.beforeBcc)
                val isContentChanged = mailInfo.isContentChanged
                // A subject that differs from the one before editing counts as a change;
                // recipients are compared against the saved lists with equalsOther.
                val isSubjectUnChanged = mailInfo.subject != mailInfo.beforeEditSubject

                return isSpeciesChanged
                        || isContentChanged
                        || isSubjectUnChanged
                        || mailInfo.isAttachmentChanged()
            } else {
                // Any other send type never asks for a draft.
                return false
            }

        }
    }
}
