package com.netease.android.flamingo.im.event

import com.netease.android.flamingo.im.bean.customnotification.Template2SyncNotificationData

/**
 * 状态变化事件
 */
class Template2SyncEvent(val syncData: Template2SyncNotificationData?)
