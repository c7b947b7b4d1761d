/*
 * Opens a mail attachment in one of three viewers. If the file is already stored locally under its
 * sanitized name, types that support preview go to the TBS file viewer, and EML files go to the
 * eml_preview route. Anything else, including attachments not yet downloaded, goes to
 * AttachmentPreviewActivity. The filename passes through filterInvalidCharsForFileName each time
 * it is used for a storage lookup or shown as a name, so it matches the name of the stored file.
 */
package com.netease.android.flamingo.mail.message

import android.content.Context
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.util.isEML
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.alibaba.android.arouter.launcher.ARouter

object AttachmentPreviewManager {
    fun previewAttachment(context: Context, attachment: MailAttachment) {
        // The lookup is keyed by mail id plus the sanitized name, the same key that
        // getMailAttachFile uses below.
        val isExists = MailStorage.isAttachmentExists(
            attachment.mailId,
            attachment.filename.filterInvalidCharsForFileName()
        )
        // supportPreview is checked first, so a name that passes both tests opens in the TBS
        // viewer. The EML test then runs on the raw, unsanitized filename.
        if (isExists && attachment.filename.filterInvalidCharsForFileName().supportPreview()) {
            // If the stored file cannot be resolved, an empty path is passed. The empty argument
            // is the cloud attachment id, which a regular mail attachment does not have.
            TBSFileViewActivity.viewFile(
                context,
                MailStorage.getMailAttachFile(
                    attachment.mailId,
                    attachment.filename.filterInvalidCharsForFileName()
                )?.absoluteFile?.toString() ?: "",
                attachment.mailId,
                attachment.id,
                "",
                attachment.fileLength(),
                attachment.filename.filterInvalidCharsForFileName()
            )
        } else if (isExists && attachment.filename.isEML()) {
            // The route receives the same path, ids, size and name as the TBS call, under eml_
            // keys.
            ARouter.getInstance().build("/mail/eml_preview")
                .withString(
                    "eml_path",
                    MailStorage.getMailAttachFile(
                        attachment.mailId,
                        attachment.filename.filterInvalidCharsForFileName()
                    )?.absoluteFile?.toString() ?: ""
                )
                .withString("eml_name", attachment.filename.filterInvalidCharsForFileName())
                .withString("eml_mail_id", attachment.mailId)
                .withString("eml_attachment_id", attachment.id)
                .withString("eml_cloud_attachment_id", "")
                .withLong("eml_attach_file_size", attachment.fileLength())
                .withString("eml_attach_file_name", attachment.filename.filterInvalidCharsForFileName())
                .navigation()
        } else {
            // This fallback also covers files that are not on disk.
            AttachmentPreviewActivity.start(context, attachment.mailId, attachment)
        }
    }
}
