/*
 * Pairs a message model with a lock flag, false by default; ConvHeadAdapter binds it as its single
 * item.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.MessageListModel

class MessageWithLockWrapper(
    val messageListModel: MessageListModel,
    val isLock: Boolean = false
) : BaseModel
