/*
 * Exposes the mail list model that a component holds, if any.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.model.MessageListModel

interface MessageListModelProvider {
    val messageListModel: MessageListModel?
}
