package com.netease.android.flamingo.im.bean

/**
 * 通讯录增量通知消息
 */
data class ContactSyncNotificationData (
    val category: String,
    val domain: String,
    val orgId: String,
    val source: String,
    val mode: String
)
