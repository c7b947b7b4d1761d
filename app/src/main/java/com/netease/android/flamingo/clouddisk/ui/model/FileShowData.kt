/*
 * Wraps four kinds of list entries (cloud-disk files, directories, mail attachments and cloud
 * attachments) in one model whose itemType tells which source field is filled. The constructor is
 * private, so instances come from the obtainFileShowData overloads; each sets one source plus
 * itemType. name and des then read that source to build display text. The top-level extensions
 * turn server lists into FileShowData lists and set isSelected by matching against already chosen
 * AttachmentItemMode entries.
 */
package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.AuthorityDetail
import com.netease.android.flamingo.clouddisk.modeldata.NetDirForMail
import com.netease.android.flamingo.clouddisk.modeldata.NetFileForMail
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList

class FileShowData private constructor() : BaseModel {
    enum class ItemType {
        DIR, FILE, ATTACHMENT, CLOUD_ATTACHMENT, UNKNOWN
    }

    companion object {
        /**
         * Only this overload also copies authorityDetail and fileType; the other overloads leave
         * authDetail null and fileType at its default "file".
         */
        fun obtainFileShowData(fileForMail: NetFileForMail): FileShowData {
            val fileShowData = FileShowData()
            fileShowData.apply {
                this.fileForMail = fileForMail
                itemType = ItemType.FILE
                authDetail = fileForMail.authorityDetail
                fileType = fileForMail.fileType
            }
            return fileShowData
        }

        fun obtainFileShowData(netDirForMail: NetDirForMail): FileShowData {
            val fileShowData = FileShowData()
            fileShowData.apply {
                this.netDirForMail = netDirForMail
                itemType = ItemType.DIR
            }
            return fileShowData
        }

        fun obtainFileShowData(attachmentResponse: EmailsAttachment): FileShowData {
            val fileShowData = FileShowData()
            fileShowData.apply {
                attachment = attachmentResponse
                itemType = ItemType.ATTACHMENT
            }
            return fileShowData
        }

        fun obtainFileShowData(attachmentMailCloudModel: AttachmentMailCloudModel): FileShowData {
            return FileShowData().apply {
                cloudAttachment = attachmentMailCloudModel
                itemType = ItemType.CLOUD_ATTACHMENT
            }
        }
    }

    var attachment: EmailsAttachment? = null
    var cloudAttachment: AttachmentMailCloudModel? = null
    var itemType = ItemType.UNKNOWN
    var fileForMail: NetFileForMail? = null
    var netDirForMail: NetDirForMail? = null
    var isSelected = false
    var authDetail: AuthorityDetail? = null
    var fileType: String = "file"
    /**
     * ATTACHMENT and UNKNOWN both read attachment.attn; a missing source object or field gives an
     * empty string.
     */
    val name: String
        get() = when (itemType) {
            ItemType.FILE -> fileForMail?.fileName
            ItemType.DIR -> netDirForMail?.dirName
            ItemType.CLOUD_ATTACHMENT -> cloudAttachment?.fileName
            else -> attachment?.attn
        } ?: ""

    /**
     * Returns the description text and its leading part (creator or subject).
     */
    val des: Pair<String, String?>
        get() {
        // Directory text is the formatted creator part followed directly by the relative update
        // time, with no separator; the creator part is also returned as the second element. The
        // blank branch runs only if the formatted string itself is blank.
        if (isDirType()) {
            val desFormat = getString(R.string.cloud__t_cloud_item_des_create)
            val des = desFormat.format(netDirForMail?.createUserNickName)
            // A missing updateTime is passed on as -1L.
            val timeStr =
                TimeFormatter.timeDescriptionFromNow(netDirForMail?.updateTime?.toLong() ?: -1L)
            return if (des.isNullOrBlank()) {
                Pair(timeStr, des)
            } else {
                Pair(StringBuilder(des).append(timeStr).toString(), des)
            }
        }
        // File text adds the size: creator part, then size, " | ", then time. A missing size is
        // formatted as 0L.
        if (isFileType()) {
            val desFormat = getString(R.string.cloud__t_cloud_item_des_create)
            val des = desFormat.format(fileForMail?.createUserNickName)
            var timeStr =
                TimeFormatter.timeDescriptionFromNow(fileForMail?.updateTime?.toLong() ?: -1L)
            val sizeStr: String = formatFileSize(fileForMail?.size ?: 0L)
            return if (des.isNullOrBlank()) {
                val sb = StringBuilder(sizeStr).append(" | ").append(timeStr)
                Pair(sb.toString(), des)
            } else {
                val sb = StringBuilder(des).append(sizeStr).append(" | ").append(timeStr)
                Pair(sb.toString(), des)
            }
        }

        // An expireTime of 0, or a missing one, shows the never-expire text. Otherwise the
        // relative expiry time is followed by the expire suffix. timeDesc is computed in both
        // cases, and the second element is "" rather than null.
        if (isCloudAttachment()) {
            val timeDesc: String = TimeFormatter.timeDescriptionFromNowForCloudDoc(
                cloudAttachment?.expireTime ?: 0L
            )
            val desc = StringBuilder(formatFileSize(cloudAttachment?.fileSize ?: 0L)).append(" | ")
            if (0L == (cloudAttachment?.expireTime ?: 0L)) {
                desc.append(AppContext.getString(R.string.cloud__t_never_expire))
            } else {
                desc.append(timeDesc).append(AppContext.getString(R.string.cloud__t__expire_str))
            }
            return Pair(desc.toString(), "")
        }
        // Reached for ATTACHMENT and UNKNOWN. A non-blank subject gives "subject | size | time".
        // Otherwise the no-summary text takes its place, and the possibly null or blank subject is
        // still returned as the second element.
        val name: String? = attachment?.subject
        val timeStr = TimeFormatter.timeDescriptionFromNow(attachment?.sentDate ?: "")
        val sizeStr = formatFileSize(attachment?.attsize ?: 0L)
        return if (!name.isNullOrBlank()) {
            val sb = StringBuilder(name)
            sb.append(" | ").append(sizeStr).append(" | ").append(timeStr)
            return Pair(sb.toString(), name)
        } else {
            val sb = StringBuilder(getString(R.string.core__s_no_summary))
            sb.append(" | ").append(sizeStr).append(" | ").append(timeStr)
            return Pair(sb.toString(), name)
        }
    }

    fun isFileType() = itemType == ItemType.FILE

    fun isDirType() = itemType == ItemType.DIR

    public fun isCloudAttachment() = itemType == ItemType.CLOUD_ATTACHMENT
}

/**
 * A null attachments list gives an empty result; the result is always a new mutable list.
 */
fun EmailsAttachmentList.toAdapter(): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.attachments?.map {
        FileShowData.obtainFileShowData(it)
    } ?: listOf()
    list.addAll(operateList)
    return list
}

/**
 * An item is selected when any chosen entry's attachment equals it; chosen entries with a null
 * attachment never match.
 */
fun EmailsAttachmentList.toSelectAdapter(selectItem: List<AttachmentItemMode>): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.attachments?.map { attachment ->
        FileShowData.obtainFileShowData(attachment).also { data ->
            data.isSelected = selectItem.find { it.attachment?.equals(data.attachment) == true } != null
        }
    } ?: listOf()
    list.addAll(operateList)
    return list
}

fun AttachmentMailCloudModel.toSelectedAdapter(selectItem: List<AttachmentItemMode>): FileShowData {
    val data = this.toListShowItem()
    // Matches on identity. The right side falls back to "" and is never null, so chosen entries
    // without a cloudAttachment give null on the left and never match.
    data.isSelected = selectItem.find { it.cloudAttachment?.identity == (data.cloudAttachment?.identity ?: "") } != null
    return data
}

fun AttachmentMailCloudModel.toListShowItem(): FileShowData {
    return FileShowData.obtainFileShowData(this)
}

/**
 * Builds directories first, then files. Only files can be marked selected, by comparing
 * cloudDiskFile.id with the file's id; directories stay unselected.
 */
fun DirFileForMailResponse.toAdapter(
    selectItem: List<AttachmentItemMode>,
    bizCode: BizCode,
): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.subDirs.map {
        FileShowData.obtainFileShowData(it)
    }.toMutableList()

    val operateList2 = this.files.map {
        // bizCode is written into the response's own NetFileForMail before wrapping, so other
        // holders of this response see it too.
        it.bizCode = bizCode
        FileShowData.obtainFileShowData(it)
    }.toMutableList()

    operateList2.forEach {
        val hit = selectItem.find { item ->
            item.cloudDiskFile?.id == it.fileForMail?.id
        }
        it.isSelected = hit != null
    }

    // This order keeps every directory ahead of every file in the returned list.
    list.addAll(operateList)
    list.addAll(operateList2)
    return list
}
