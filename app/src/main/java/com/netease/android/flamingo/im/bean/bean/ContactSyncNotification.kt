/*
 * Holds a contact sync notification's `data` payload and `subType` as nullable strings.
 */
package com.netease.android.flamingo.im.bean.bean

data class ContactSyncNotification(
    val data: String?,
    val subType: String?
)
