package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList

/**
 * A null attachments list yields an empty result rather than null.
 */
fun EmailsAttachmentList.toAdapter(): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.attachments?.map {
        FileShowData.obtainFileShowData(it)
    } ?: listOf()
    list.addAll(operateList)
    return list
}

fun EmailsAttachmentList.toSelectAdapter(selectItem: List<AttachmentItemMode>): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.attachments?.map { attachment ->
        FileShowData.obtainFileShowData(attachment).also { data ->
            data.selected = selectItem.find { it.attachment?.equals(data.attachment) == true } != null
        }
    } ?: listOf()
    list.addAll(operateList)
    return list
}

fun AttachmentMailCloudModel.toSelectedAdapter(selectItem: List<AttachmentItemMode>): FileShowData {
    val data = this.toListShowItem()
    // Selection matches on cloud attachment identity. An item with no cloud attachment is compared
    // using a blank identity.
    data.selected = selectItem.find { it.cloudAttachment?.identity == (data.cloudAttachment?.identity ?: "") } != null
    return data
}

fun AttachmentMailCloudModel.toListShowItem(): FileShowData {
    return FileShowData.obtainFileShowData(this)
}

fun DirFileForMailResponse.toAdapter(
    selectItem: List<AttachmentItemMode>,
    bizCode: BizCode,
): List<FileShowData> {
    val list = mutableListOf<FileShowData>()
    val operateList = this.subDirs.map {
        FileShowData.obtainFileShowData(it)
    }.toMutableList()

    val operateList2 = this.files.map {
        // This writes bizCode into the response's own file objects before wrapping them.
        it.bizCode = bizCode
        FileShowData.obtainFileShowData(it)
    }.toMutableList()

    // Only file entries get selection state. Directory entries keep whatever obtainFileShowData
    // set.
    operateList2.forEach {
        val hit = selectItem.find { item ->
            item.cloudDiskFile?.id == it.fileForMail?.id
        }
        it.selected = hit != null
    }

    // Directories are always listed before files.
    list.addAll(operateList)
    list.addAll(operateList2)
    return list
}
