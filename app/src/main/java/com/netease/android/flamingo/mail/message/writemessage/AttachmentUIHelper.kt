/*
 * Supports mail attachments in two places: the data types used while composing a mail, and the
 * rows that list a received mail's attachments. extractAttachment parses the mail HTML with Jsoup
 * and builds a CloudAttachment from two containers found by element id. It rewrites one
 * fixed-width style rule and, when cloud items were found, removes those containers from the HTML.
 * renderAttachment then inflates one row per cloud item and per valid regular attachment into the
 * caller's container, cloud rows first, and sets the title with the total count. Every row's
 * "more" action reports back through the single shared attachmentListener, which stays null until
 * setAttachSaveListener is called.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.AttachSaveToDiskListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.util.isEML
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.CloudAttachmentItem
import com.netease.android.flamingo.mail.util.formatFileSize
import com.netease.android.flamingo.mail.util.matchFileIcon
import com.netease.android.flamingo.mail.viewmodels.compose.MailAttachmentCheckResult

import org.jsoup.Jsoup
import org.jsoup.nodes.DataNode

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object AttachmentUIHelper {
    /**
     * Shared by every row this object builds. While it is null, the save actions in the row menus
     * do nothing, because each call to it uses ?.
     */
    var attachmentListener: AttachSaveToDiskListener? = null

    //写邮件页面附件的数据
    @Keep
    data class EditAttachment(
        val mimeType: String,
        var size: Long,
        var fileName: String,
        var uploaded: Boolean = false,
        var progress: Long,
        var attachedID: String,
        var uri: String,
        var fromLocal: Boolean,
        var mailID: String,
        var inLine: Boolean = false,
        var type: String = "upload",
        var cloudAttach: Boolean = false,
        var cloudAttachInfo: CloudAttachInfo? = null
    ) : BaseModel {

        /**
         * The arguments are positional and must follow MailAttachment's constructor order. size
         * fills two slots, the two strings are fixed, and the last three slots get false, false
         * and null.
         */
        fun convert2Attachment(): MailAttachment {
            return MailAttachment(
                attachedID, mailID, size, "unKnown", mimeType, "utf-8", size, fileName, false, false, null
            )

        }

        /**
         * size is sent as both size and actualSize. isMsg and inlined are always false, whatever
         * this attachment's inLine field holds.
         */
        fun convertToReplyAttachment(): ReplyAttachment {
            return ReplyAttachment(
                size = size,
                name = fileName,
                id = attachedID,
                type = type,
                contentType = mimeType,
                isMsg = false,
                inlined = false,
                actualSize = size
            )
        }

        /**
         * Two cloud attachments match on cloudAttachInfo.identity, or on fileName when both infos
         * are null. If only one side has an info, they match only when that side's identity is
         * null. Every other pair, including a cloud item against a local one, matches on
         * attachedID alone. Size, progress and uri never take part.
         */
        override fun equals(other: Any?): Boolean {
            if (other is EditAttachment) {
                return if (other.cloudAttach && this.cloudAttach) {
                    if (this.cloudAttachInfo == null && other.cloudAttachInfo == null) {
                        this.fileName == other.fileName
                    } else {
                        this.cloudAttachInfo?.identity == other.cloudAttachInfo?.identity
                    }
                } else {
                    this.attachedID == other.attachedID
                }
            }
            return false
        }

        /**
         * Cloud equality ignores attachedID, so every cloud item hashes to 0. That keeps equal
         * cloud items in the same bucket at the cost of one shared bucket for all of them.
         */
        override fun hashCode(): Int {
            return if (cloudAttach) 0 else attachedID.hashCode()
        }
    }


    //附件上传成Id成功后的状态数据
    data class UpLoadAttachStateData(
        var state: AttachmentUploadState?,
        var editAttachment: EditAttachment? = null,
        var editeattachmentList: MutableList<EditAttachment>? = mutableListOf(),
        var checkResult: MailAttachmentCheckResult? =
            MailAttachmentCheckResult.empty()
    ) {
        /**
         * editAttachment is compared with EditAttachment.equals, which looks at the id or identity
         * only. So two states that carry the same attachment at different progress values still
         * compare equal if the other fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is UpLoadAttachStateData) {
                return this.state == other.state
                        && this.editAttachment == other.editAttachment
                        && this.editeattachmentList == other.editeattachmentList
                        && this.checkResult == other.checkResult
            }
            return false
        }

        override fun hashCode(): Int {
            // state is nullable. Kotlin's hashCode on a nullable receiver gives 0 for null, so a
            // null state gives a starting value of 0 instead of throwing.
            var result = state.hashCode()
            result = 31 * result + (editAttachment?.hashCode() ?: 0)
            result = 31 * result + (editeattachmentList?.hashCode() ?: 0)
            result = 31 * result + (checkResult?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Steps and outcomes of an attachment upload, carried in UpLoadAttachStateData.state.
     */
    enum class AttachmentUploadState {
        FetchedFileInfo,                //已获取到附件基本信息
        FetchedAttachmentID,            //单个附件获取附件ID成功
        Mult_FetchedAttachmentID,       //多个附件获取附件ID成功
        Uploading,                      //上传中、进度
        UpLoaded,                       //上传完成
        SingleUploadError,              //获取附件ID时出错
        Error_Single_LARGE,             //大小超过限制
        Error_Other,                    //其他错误
        Success_Check,                  //附件检查通过
        Error_Check,                    //附件检查失败
        Error_Pre_Check,                // 预检附件失败
        All_UpLoad_Success              //所有附件上传成功
    }


    /**
     * Builds one regular-attachment row for the mail detail list. The showDivider flag decides
     * whether the row's bottom divider is shown.
     */
    private fun buildAttachmentView(
        context: Context,
        attachment: MailAttachment,
        mailId: String?,
        showDivider: Boolean
    ): View {
        val itemView =
            View.inflate(context, R.layout.mail__message_details_attachment, null)
        itemView.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(matchFileIcon(attachment.filename))
        itemView.findViewById<TextView>(R.id.fileName).text =
            attachment.filename
        itemView.findViewById<TextView>(R.id.fileSize).text =
            formatFileSize(attachment.fileLength())
        // The empty listener makes the delete control clickable, so a tap on it is taken up there
        // and does nothing.
        itemView.findViewById<View>(R.id.deleteAttachmentItem).setOnClickListener { }
        itemView.findViewById<View>(R.id.attachmentMoreOpt).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.attachmentMoreOpt).setOnClickListener {
            // The bottom dialog has one action, "save to personal space", and choosing it forwards
            // the attachment to attachmentListener.onSave.
            SiriusActionBottomDialog(context) {
                saveToCloudDisk(mailId, attachment)
            }.apply {
                setAction(
                    context.getString(R.string.t_attachment_save_to_personal_space),
                    R.color.c_262A33
                )
                show()
            }
        }


        // INVISIBLE hides the divider but keeps its space, so the last row stays the same height
        // as the others.
        if (!showDivider) {
            itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        }

        // The local file is looked up under the mail id, or "" when mailId is null, and the
        // sanitized file name. The same sanitized name is used for every later lookup, so the
        // check and the opened file agree.
        itemView.setOnClickListener {
            val exists =
                MailStorage.isAttachmentExists(
                    mailId.orEmpty(),
                    attachment.filename.filterInvalidCharsForFileName()
                )
            // Order matters here. A downloaded file that supportPreview accepts goes to the TBS
            // viewer even if it is also an EML file. A downloaded EML file goes to the EML route.
            // Anything not yet on disk goes to AttachmentPreviewActivity.
            if (exists && attachment.filename.filterInvalidCharsForFileName().supportPreview()) {
                TBSFileViewActivity.viewFile(
                    context,
                    MailStorage.getMailAttachFile(
                        mailId.orEmpty(),
                        attachment.filename.filterInvalidCharsForFileName()
                    )?.absolutePath,
                    mailId,
                    attachment.id,
                    null,
                    attachment.fileLength(),
                    attachment.filename.filterInvalidCharsForFileName()
                )
            } else if (exists && attachment.filename.isEML()) {
                val emlFile =
                    MailStorage.getMailAttachFile(
                        mailId.orEmpty(),
                        attachment.filename.filterInvalidCharsForFileName()
                    )
                // These extra keys are the contract with whatever handles "/mail/eml_preview", so
                // renaming one breaks that screen.
                ARouter.getInstance().build("/mail/eml_preview")
                    .withString("eml_path", emlFile?.absolutePath)
                    .withString("eml_name", emlFile?.name?.filterInvalidCharsForFileName())
                    .withString("eml_mail_id", mailId)
                    .withString("eml_attachment_id", attachment.id)
                    .withLong("eml_attach_file_size", attachment.fileLength())
                    .withString(
                        "eml_attach_file_name",
                        attachment.filename.filterInvalidCharsForFileName()
                    )
                    .navigation()
            } else {
                AttachmentPreviewActivity.start(
                    context,
                    mailId.orEmpty(), attachment
                )
            }
        }
        return itemView
    }

    /**
     * Builds the cloud-attachment row. It uses the same layout as a regular row, shows the cloud
     * tag, and always keeps its divider.
     */
    private fun buildCloudAttachmentView(
        context: Context,
        cloudAttach: CloudAttachmentItem,
        mailId: String?
    ): View {
        val itemView =
            View.inflate(context, R.layout.mail__message_details_attachment, null)
        itemView.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(matchFileIcon(cloudAttach.fileName))
        itemView.findViewById<TextView>(R.id.fileName).text = cloudAttach.fileName

        // fileSize is declared Any? so it can hold either the formatted string or the raw value.
        // If toLong() throws, the warning is logged and the raw value is shown unchanged.
        var fileSize: Any? = cloudAttach.fileSize
        try {
            fileSize = formatFileSize(cloudAttach.fileSize.toLong())
        } catch (e: Exception) {
            Log.w("AttachmentUIHelper", e.message)
        }

        // The expiry is read in milliseconds. A value of 0 or below shows the "no expiry" text. A
        // value below System.currentTimeMillis() shows the "expired" text. Any later value is
        // formatted as year-month-day hour:minute.
        var expireTime: String? = cloudAttach.expireTime.toString()
        if (!expireTime.isNullOrEmpty()) {
            expireTime =
                if (expireTime.toLong() <= 0) {
                    getString(R.string.t_attach_no_expire_time)
                } else if (expireTime.toLong() < System.currentTimeMillis()) {
                    getString(R.string.t_attach_time_expired)
                } else {
                    TimeFormatter.simpleDateFormatYMDHHMM(expireTime.toLong())
                }
        }

        // Size and expiry text share the one fileSize TextView through a single format string.
        itemView.findViewById<TextView>(R.id.fileSize).text = String.format(
            getString(R.string.t_attach_size_and_expire_time),
            fileSize,
            expireTime
        )
        itemView.findViewById<TextView>(R.id.cloudTag).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.deleteAttachmentItem).setOnClickListener { }
        // The save action needs the cloud identity, so the menu button is hidden when the identity
        // is empty.
        itemView.findViewById<View>(R.id.attachmentMoreOpt).visibility =
            if (cloudAttach.identity.isEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.attachmentMoreOpt).setOnClickListener {
            SiriusActionBottomDialog(context) {
                saveToCloudDisk(cloudAttach)
            }.apply {
                setAction(
                    context.getString(R.string.t_attachment_save_to_personal_space),
                    R.color.c_262A33
                )
                show()
            }
        }

        itemView.setOnClickListener {
            val exists =
                MailStorage.isAttachmentExists(
                    mailId.orEmpty(),
                    cloudAttach.fileName.filterInvalidCharsForFileName()
                )
            if (exists && cloudAttach.fileName.filterInvalidCharsForFileName().supportPreview()) {
                // Cloud files have no mail attachment id, so null goes in that slot and the cloud
                // identity goes in the next one.
                TBSFileViewActivity.viewFile(
                    context,
                    MailStorage.getMailAttachFile(
                        mailId.orEmpty(),
                        cloudAttach.fileName.filterInvalidCharsForFileName()
                    )?.absolutePath,
                    mailId,
                    null,
                    cloudAttach.identity,
                    cloudAttach.fileSize.toLong(),
                    cloudAttach.fileName.filterInvalidCharsForFileName()
                )
            } else if (exists && cloudAttach.fileName.filterInvalidCharsForFileName().isEML()) {
                val emlFile =
                    MailStorage.getMailAttachFile(
                        mailId.orEmpty(),
                        cloudAttach.fileName.filterInvalidCharsForFileName()
                    )
                // Unlike the regular row, this route sends the cloud identity under its own key
                // and adds no file size or name extras.
                ARouter.getInstance().build("/mail/eml_preview")
                    .withString("eml_path", emlFile?.absolutePath)
                    .withString("eml_name", emlFile?.name?.filterInvalidCharsForFileName())
                    .withString("eml_mail_id", mailId)
                    .withString("eml_cloud_attachment_id", cloudAttach.identity)
                    .navigation()
            } else {
                // The preview activity takes the CloudAttachmentItem type from the attachment
                // package, so the fields are copied across one by one in constructor order.
                CloudAttachmentPreviewActivity.start(
                    context,
                    mailId.orEmpty(),
                    com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem(
                        cloudAttach.text, cloudAttach.downloadUrl, cloudAttach.previewUrl, cloudAttach.fileName,
                        cloudAttach.fileSize, cloudAttach.expireTime, cloudAttach.identity
                    )
                )
            }
        }
        return itemView
    }

    /**
     * Inside every style block that mentions "minfo-letter", the rule's fixed 600px width becomes
     * 100% so the letter fits the screen. The replacement is a literal, case-sensitive match that
     * includes the exact newline and indentation, so differently formatted CSS is left as it is.
     */
    private fun makeNotifyMailBeautiful(document: Document) {
        document.getElementsByTag("style").dataNodes().forEach { element ->
            val item = element as DataNode
            item.wholeData?.let { rawText ->
                if (rawText.indexOf("minfo-letter") != -1) {
                    item.setWholeData(
                        rawText.replace(
                            "minfo-letter{\n            width: 600px;",
                            "minfo-letter{\n            width: 100%;",
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Nothing happens when no listener is set.
     */
    private fun saveToCloudDisk(mailId: String?, attachment: MailAttachment) {
        attachmentListener?.onSave(
            mailId,
            attachment.id,
            attachment.fileLength(),
            attachment.filename
        )
    }

    /**
     * Only the cloud identity is forwarded; name and size are not needed for this callback.
     */
    private fun saveToCloudDisk(attachment: CloudAttachmentItem) {
        attachmentListener?.onCloudAttachSave(attachment.identity)
    }

    /**
     * Either container may be missing. CloudAttachment receives both, and either may be null.
     */
    fun extractAttachment(originalContent: String): Pair<String, CloudAttachment> {
        val document = Jsoup.parse(originalContent)
        val attachElement = document.getElementById("divNeteaseBigAttach")
        val siriusAttachElement = document.getElementById("divNeteaseSiriusCloudAttach")
        val item = CloudAttachment(attachElement, siriusAttachElement)
        // This runs on the same parsed document, so the width change is part of the HTML returned
        // below.
        makeNotifyMailBeautiful(document)

        // The containers are removed only when items were found, so their content is not shown
        // twice, once in the body and once as native rows. If nothing was parsed, the original
        // markup stays visible.
        if (!item.itemList.isNullOrEmpty()) {
            attachElement?.remove()
            siriusAttachElement?.remove()
        }
        // document.html() writes out the whole re-parsed document, so the returned HTML can differ
        // in formatting from originalContent.
        return Pair(document.html(), item)
    }

    /**
     * Pass null to detach the current listener; after that, the save actions do nothing.
     */
    fun setAttachSaveListener(listener: AttachSaveToDiskListener?) {
        this.attachmentListener = listener
    }

    /**
     * Appends rows to attachmentContainer and does not clear it first.
     */
    fun renderAttachment(
        context: Context,
        attachmentContainer: LinearLayout, attachmentTitle: TextView, mailId: String?,
        attachmentList: List<MailAttachment>?,
        cloudAttachment: CloudAttachment?,
    ) {
        // sortedBy is stable, so sorting by id and then by id length orders by length first and by
        // string order within the same length. For example, ids "10", "2", "1.1" become "2", "10",
        // "1.1".
        val realAttachmentList = attachmentList?.filter { it.isValidAttachment() }
            ?.sortedBy { it.id }
            ?.sortedBy { it.id.length }
        // When there is nothing to show, the method returns before the container is made visible
        // and before the title is set.
        if (realAttachmentList.isNullOrEmpty() && cloudAttachment?.itemList.isNullOrEmpty()) {
            return
        }

        var attachmentCount = 0

        //云附件
        if (!cloudAttachment?.itemList.isNullOrEmpty()) {
            // The count adds cloud items and valid regular attachments together, and that total
            // goes into the title.
            attachmentCount += cloudAttachment?.itemList?.size ?: 0
            cloudAttachment?.itemList?.forEach {
                attachmentContainer.addView(
                    buildCloudAttachmentView(
                        context, it, mailId
                    )
                )
            }
        }

        realAttachmentList?.let {
            attachmentCount += it.size
            // Each regular row except the last gets a divider. For three attachments, indexes 0
            // and 1 show one and index 2 does not.
            it.forEachIndexed { index, attach ->
                attachmentContainer.addView(
                    buildAttachmentView(
                        context, attach, mailId,
                        index < it.size - 1
                    )
                )
            }
        }
        // The container is shown only after at least one row has been added. The string resource
        // formats the count, for example three attachments in total.
        attachmentContainer.visibility = View.VISIBLE
        attachmentTitle.text = String.format(
            context.getString(
                R.string.mail__attachment_title,
                attachmentCount
            )
        )

    }
}
