/*
 * Maps mail and cloud attachments to fixed local file paths and reports whether a file is already
 * there. Three flat names in the mail attachment directory are each built from a prefix, an MD5 of
 * an id and the slash-free file name. A fourth path uses a download folder for each mail and
 * attachment. Each check method resolves its path through the matching locator and tests
 * existence, so changing a naming rule makes earlier downloads look missing.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview

import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import java.io.File

object LocalFileManager {

    /**
     * Turns path separators into underscores so the name stays a single directory entry, e.g.
     * "a/b\\c" becomes "a_b_c"; a null name becomes the text "null".
     */
    private fun localNamePart(name: String?): String {
        return name.toString().replace('/', '_').replace('\\', '_')
    }

    fun generateCloudFileLocalNameById(attachment: CloudAttachmentItem): String {
        // If the MD5 of identity is null, the middle part is empty, giving "mail_in_team_cloud__"
        // followed by the name.
        return "mail_in_team_cloud_${DigestUtil.md5(attachment.identity) ?: ""}_${localNamePart(attachment.fileName)}"
    }

    fun generateTeamAttachmentFileLocalNameById(attachment: MailAttachment): String {
        // Falls back to the raw mailId, cleaned of slashes, when its MD5 is null. Team and waimao
        // names differ only in prefix, so they never share a file.
        return "mail_in_team_${localNamePart(DigestUtil.md5(attachment.mailId) ?: attachment.mailId)}_${localNamePart(attachment.filename)}"
    }

    fun generateWaimaoAttachmentFileLocalNameById(attachment: MailAttachment): String {
        return "mail_in_waimao_${localNamePart(DigestUtil.md5(attachment.mailId) ?: attachment.mailId)}_${localNamePart(attachment.filename)}"
    }

    fun localCloudFile(currentAttachment: CloudAttachmentItem): File? {
        val mailAttachDir = SiriusStorage.getMailAttachDir()
        // Unlike the two locators below, this does not check that the directory exists, so it
        // never returns null.
        return File(mailAttachDir, generateCloudFileLocalNameById(currentAttachment))
    }

    fun teamAttachmentLocalFile(currentAttachment: MailAttachment): File? {
        val mailAttachDir = SiriusStorage.getMailAttachDir()
        // A missing directory gives null, which the check methods read as not downloaded.
        if (!mailAttachDir.exists()) {
            return null
        }
        return File(mailAttachDir, generateTeamAttachmentFileLocalNameById(currentAttachment))
    }

    fun waimaoAttachmentLocalFile(currentAttachment: MailAttachment): File? {
        val mailAttachDir = SiriusStorage.getMailAttachDir()
        if (!mailAttachDir.exists()) {
            return null
        }
        return File(mailAttachDir, generateWaimaoAttachmentFileLocalNameById(currentAttachment))
    }


    fun checkCloudIsDownloaded(currentAttachment: CloudAttachmentItem): Boolean {
        val file = localCloudFile(currentAttachment)
        return file?.exists() ?: false
    }

    fun checkIsTeamAttachmentDownloaded(currentAttachment: MailAttachment): Boolean {
        val file = teamAttachmentLocalFile(currentAttachment)
        return file?.exists() ?: false
    }

    fun checkIsWaimaoAttachmentDownloaded(currentAttachment: MailAttachment): Boolean {
        val file = waimaoAttachmentLocalFile(currentAttachment)
        return file?.exists() ?: false
    }

    /**
     * Where the attachment preview saves a mail attachment: its mail and attachment ids' folder,
     * under the cleaned file name.
     */
    fun localFile(currentAttachment: MailAttachment): File? {
        return File(
            SiriusStorage.getMailAttachmentDownloadDir(currentAttachment.mailId, currentAttachment.id),
            currentAttachment.filename.filterInvalidCharsForFileName()
        )
    }

    fun checkIsDownloaded(currentAttachment: MailAttachment): Boolean {
        val file = localFile(currentAttachment)
        return file?.exists() ?: false
    }
}
