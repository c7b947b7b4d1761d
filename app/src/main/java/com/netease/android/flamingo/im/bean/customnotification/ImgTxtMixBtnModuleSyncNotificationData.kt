/*
 * Holds a sync notification's message id, module order and status, each of which may be null.
 */
package com.netease.android.flamingo.im.bean.customnotification

data class ImgTxtMixBtnModuleSyncNotificationData(
    val msgId: String?,
    val moduleOrder: Int?,
    val status: String?,
)
