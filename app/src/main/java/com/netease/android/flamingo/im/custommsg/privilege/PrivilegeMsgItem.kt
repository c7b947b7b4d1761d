package com.netease.android.flamingo.im.custommsg.privilege

import androidx.annotation.Keep
import com.netease.android.flamingo.im.custommsg.IAttachmentItem

/**
 *
 * 机器人权限变更
 */
@Keep
data class PrivilegeMsgItem(
    /**
     * im账号
     */
    val from: String?,

    /**
     * 机器人的imAccountId
     */
    val to: String?,

    /**
     * 微应用
     */
    val target: Target?,

    /**
     * 机器人的类型
     */
    val to_type: String?,

    /**
     * 新增的权限
     */
    val privilege: Array<String>?
) : IAttachmentItem
