/*
 * Carries notification `category`, `domain`, `orgId`, `source` and `mode`, all nullable strings.
 */
package com.netease.android.flamingo.im.bean.bean

data class NotificationData(
    val category: String?,
    val domain: String?,
    val orgId: String?,
    val source: String?,
    val mode: String?
)
