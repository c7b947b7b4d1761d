/*
 * Holds the state of a mail being composed and turns it into request attributes for an immediate
 * or a scheduled send. Fields prefixed "before" hold a snapshot that is compared with the live
 * fields to tell whether the subject, body or attachments changed since editing began.
 * setSchedulerDate and clearScheduler set or reset the date, the flag and the formatted string
 * together. fetchScheduleTime reads that state back as a timestamp.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.net.Uri
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.ComposeSchedulerMailAttrs
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import java.util.Date

class EditableMailModel : BaseModel {
    var action = SendActionType.Deliver
    var id = ""
    var from = ""
    var to: List<MailAddress> = arrayListOf()
    var subject = ""
    var content = ""
    var quickContent = ""
    var cc: List<MailAddress> = arrayListOf()
    var bcc: List<MailAddress> = arrayListOf()
    var attachments = arrayListOf<ReplyAttachment>()
    var editableAttachments: MutableList<EditAttachment> = arrayListOf()
    var fileUri: Uri? = null
    var editableCloudAttachments: MutableList<EditAttachment> = arrayListOf()
    var cloudAttachments: ArrayList<EditAttachment>? = null
    var cloudAttachmentsContent = ""
    var logFile: String = ""
    var shouldUploadLogFile: Boolean = false
    var signText = ""
    var sendMailType = SendMailType.Empty
    var isSingleShow = false
    var notifyReadStatusEnable: Boolean = false

    var isSchedule = false
    var scheduleData: Date? = null
    var scheduleDataString = ""

    var emailsAttachments: MutableList<EmailsAttachment> = arrayListOf()
    var emailAttachments: List<EditAttachment> = arrayListOf()

    var beforeEditContentText = ""
    var beforeEditSubject = ""
    var beforeEditableAttachmentList: List<EditAttachment> = arrayListOf()
    var beforeTo = arrayListOf<MailAddress>()
    var beforeCc = arrayListOf<MailAddress>()
    var beforeBcc = arrayListOf<MailAddress>()

    fun checkContentChanged(): Boolean {
        // Only forwarded mail reports a body change here. Every other send type returns false even
        // when content differs from the snapshot, unlike isContentChanged.
        if (sendMailType == SendMailType.Forward) return beforeEditContentText != content
        return false
    }

    fun clearScheduler() {
        scheduleData = null
        isSchedule = false
        scheduleDataString = ""
    }

    /**
     * Builds the attributes for an immediate send. Recipients in to, cc and bcc that fail isValid
     * are dropped. cloudAttachmentsContent is appended after content, so the cloud attachment text
     * travels inside the body. The lists are made mutable here but stay plain lists in
     * convertSchedulerModel.
     */
    fun convert() =
        ComposeMailAttrs(
            account = MailAddress.parseAddress(from).toComposeAddress(),
            id = id,
            to = to.filter { it.isValid() }.map { it.toComposeAddress() }.toMutableList(),
            content = content + cloudAttachmentsContent,
            subject = subject,
            attachments = editableAttachments.map {
                it.convertToReplyAttachment()
            }.toMutableList()
        ).apply {
            bcc = this@EditableMailModel.bcc.filter { it.isValid() }
                .map { it.toComposeAddress() }.toMutableList()
            cc =
                this@EditableMailModel.cc.filter { it.isValid() }.map { it.toComposeAddress() }.toMutableList()
            showOneRcpt = isSingleShow
        }


    fun convertSchedulerModel() =
        ComposeSchedulerMailAttrs(
            account = MailAddress.parseAddress(from).toComposeAddress(),
            id = id,
            to = to.filter { it.isValid() }.map { it.toComposeAddress() },
            content = content + cloudAttachmentsContent,
            subject = subject,
            attachments = editableAttachments.map {
                it.convertToReplyAttachment()
            }
        ).apply {
            bcc = this@EditableMailModel.bcc.filter { it.isValid() }
                .map { it.toComposeAddress() }
            cc =
                this@EditableMailModel.cc.filter { it.isValid() }.map { it.toComposeAddress() }
            showOneRcpt = isSingleShow
        }

    fun fetchScheduleTime(): Long {
        return if (isSchedule) {
            // A scheduled send with no date falls back to the current time, the same value an
            // unscheduled send gets.
            scheduleData?.time ?: nowMillis()
        } else {
            nowMillis()
        }
    }

    /**
     * Compares attachments by attachedID only, so order does not matter. For example, old IDs [a,
     * b] against new [b, a] give false. Old [a, b] against new [a, c] give true, because a is
     * missing. A change in size returns true before any ID is checked.
     */
    fun isAttachmentChanged(): Boolean {
        if (beforeEditableAttachmentList.size != editableAttachments.size) return true
        beforeEditableAttachmentList.forEach {
            val attachedID = it.attachedID
            if (editableAttachments.count { it.attachedID == attachedID } == 0) return true
        }
        return false
    }

    fun setSchedulerDate(date: Date) {
        // scheduleData keeps the raw Date, while the string is formatted with the formatter
        // returned by fetchGMT8SimpleDateFormat.
        val dateFormat = TimeFormatter.fetchGMT8SimpleDateFormat()
        scheduleData = date
        isSchedule = true
        scheduleDataString = dateFormat.format(date)
    }

    val isContentChanged: Boolean
        get() = beforeEditContentText != content

    /**
     * True only for a fresh mail of type Empty whose body still equals its snapshot. Subject,
     * recipients and attachments are not checked.
     */
    val isEmpty: Boolean
        get() = beforeEditContentText == content && sendMailType == SendMailType.Empty

    /**
     * A mail of type Empty counts as re-edited unless its id starts with the "c:" prefix.
     */
    val isReEdit: Boolean
        get() = sendMailType == SendMailType.Empty && !id.startsWith("c:")

    val isSubjectChanged: Boolean
        get() = beforeEditSubject != subject
}
