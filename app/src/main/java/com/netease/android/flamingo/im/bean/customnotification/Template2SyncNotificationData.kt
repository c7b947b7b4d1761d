/*
 * Holds a sync notification's message id and status, both of which may be null.
 */
package com.netease.android.flamingo.im.bean.customnotification

data class Template2SyncNotificationData(
    val msgId: String?,
    val status: String?,
)
