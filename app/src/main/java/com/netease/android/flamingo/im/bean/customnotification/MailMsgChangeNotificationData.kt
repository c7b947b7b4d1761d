/*
 * Describes a mail message change by its message id and team id, plus whether it was an add or a
 * delete.
 */
package com.netease.android.flamingo.im.bean.customnotification

import com.netease.android.core.model.BaseModel

data class MailMsgChangeNotificationData(
    val msgId: String?,
    val teamId: String?,
    val op: Op?
) : BaseModel
