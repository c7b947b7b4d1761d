/*
 * Bundles several message list models with one event type plus current and previous fold values.
 */
package com.netease.android.flamingo.mail.message.event

import com.netease.android.flamingo.mail.data.model.MessageListModel

data class MultiMessageEvent(
    val ids: List<MessageListModel>,
    val eventType: MessageEventType,
    val currentFold: Int,
    val preFold: Int
)
