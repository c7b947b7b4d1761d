/*
 * Builds the tracking attribute map. folder_type is the system inbox label when FoldData.fid is 1
 * and the custom folder label otherwise; default_list is always the all-mail label.
 */
package com.netease.android.flamingo.mail.message.detail.messagedetail

import com.netease.android.flamingo.mail.message.receivermessage.FoldData

object TrackAttr {

    fun mapAttr() = mapOf(
        "folder_type" to folderStatus(), //文件夹类型
        "default_list" to defListAttr(),
    )

    fun defListAttr() = "全部邮件"

    fun folderStatus() = if (FoldData.fid == 1){
        "系统收件箱"
    }else{
        "自定义文件夹"
    }

}
