/*
 * Immutable event data: thread ids, an event type, and current and previous fold values.
 */
package com.netease.android.flamingo.mail.message.event

data class MultiThreadsMessageEvent(
    val threadsIds: List<Long>,
    val eventType: MessageEventType,
    val currentFold: Int,
    val preFold: Int
)
