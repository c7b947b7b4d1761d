package com.netease.android.flamingo.im.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.im.bean.customnotification.MailMsgChangeNotificationData

/**
 * 邮件消息修改事件
 */
data class MailMsgChangeEvent(val syncData: MailMsgChangeNotificationData?) : BaseModel
