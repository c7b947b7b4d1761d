/*
 * Two callbacks: onHeadShow receives the message model, and onHeadHide receives nothing.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.mail.data.model.MessageListModel

interface ITopVisiableAction {

    fun onHeadShow(currentMessageListModel: MessageListModel)

    fun onHeadHide()
}
