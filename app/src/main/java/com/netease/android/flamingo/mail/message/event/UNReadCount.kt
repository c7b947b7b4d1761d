/*
 * Mutable data wrapper holding a single unread count as a Long.
 */
package com.netease.android.flamingo.mail.message.event

data class UNReadCount(
    var unReadCount: Long
)
