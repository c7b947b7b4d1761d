package com.netease.android.flamingo.im.custommsg.template

import com.google.gson.annotations.SerializedName
import com.netease.android.flamingo.im.custommsg.IAttachmentItem

/**
 * 机器人发送 消息模板类型消息结构体
 */
data class TemplateMsgItem(
    // 业务方定义
    @SerializedName("data_type") val dataType: Int?,
    // 卡片头
    val header: String?,
    // 卡片体
    val body: String?,
    // 卡片尾
    val footer: String?,
    // 自定义变量
    @SerializedName("var")
    val vars: HashMap<String, Any?>?
) :
    IAttachmentItem
