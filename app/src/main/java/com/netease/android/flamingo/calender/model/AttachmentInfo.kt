/*
 * Calendar attachment record whose fields all have defaults, so it can be built with any of them
 * absent.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class AttachmentInfo(
    val attachmentId:Long = 0L,
    val accountAttachmentId:Long=0L,
    val belonger:AccountInfo?=null,
    val name:String? = "",
    val size:String ? = "",
    val fid:String? = "",
    val type:String ? = ""
):BaseModel
